/*
 * Holds one contract record that Gson maps from JSON, with string identifiers that default to
 * empty and a nested ContractInfo object.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class ContractData implements Serializable {
    @Expose
    @SerializedName("contractId")
    private String contractId = "";
    @Expose
    @SerializedName("tenBhd")
    private String tenBhd = "";
    @Expose
    @SerializedName("aPartyId")
    private String aPartyId = "";
    @Expose
    @SerializedName("bPartyId")
    private String bPartyId = "";
    @Expose
    @SerializedName("maBhd")
    private String maBhd = "";
    /**
     * The JSON key contractData fills this field, and it stays null when that key is absent.
     */
    @Expose
    @SerializedName("contractData")
    private ContractInfo contractInfo;

    /**
     * Reads the sign forms from the nested ContractInfo, so contractInfo must be set first or the
     * call fails with a NullPointerException.
     */
    public ArrayList<String> getSignForm() {
        return contractInfo.getSignForm();
    }

}
