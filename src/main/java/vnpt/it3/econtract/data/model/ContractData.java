package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates accessors, toString, equals and hashCode from every field, including
 * contractInfo.
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class ContractData implements Serializable {
    @a
    @c_2("contractId")
    private String contractId = "";
    @a
    @c_2("tenBhd")
    private String tenBhd = "";
    @a
    @c_2("aPartyId")
    private String aPartyId = "";
    @a
    @c_2("bPartyId")
    private String bPartyId = "";
    @a
    @c_2("maBhd")
    private String maBhd = "";
    @a
    @c_2("contractData")
    private ContractInfo contractInfo;

    /**
     * Throws NullPointerException while contractInfo is null. Returns that object's own list, not
     * a copy.
     */
    public ArrayList<String> getSignForm() {
        return contractInfo.getSignForm();
    }

}
