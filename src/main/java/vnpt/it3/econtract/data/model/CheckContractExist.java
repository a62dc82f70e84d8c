package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

import java.io.Serializable;

@Data
public class CheckContractExist implements Serializable {
    @a
    @c_2("contractExist")
    private Boolean contractExist;
    @a
    @c_2("contractId")
    private String contractId;
    @a
    @c_2("contractStatus")
    private String contractStatus;
    @a
    @c_2("validDate")
    private String validDate;

    @a
    @c_2("signerId")
    private String signerId;

    /**
     * A Boolean wrapper, so Lombok generates getIsSigned and setIsSigned.
     */
    @a
    @c_2("isSigned")
    private Boolean isSigned;

    @a
    @c_2("category")
    private String category;

    @a
    @c_2("url")
    private String url;

    @a
    @c_2("signer")
    private Signer signer;

    /**
     * Unlike the other fields, sdt has no annotations.
     */
    private String sdt;

    /**
     * Fields default to false or empty; signerId and sdt stay null.
     */
    public CheckContractExist() {
        contractExist = false;
        contractId = "";
        contractStatus = "";
        validDate = "";
        isSigned = false;
        category = "";
        url = "";
        signer = new Signer();
    }
}
