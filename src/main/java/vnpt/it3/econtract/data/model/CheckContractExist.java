/*
 * Result of a contract-existence check, read from JSON by Gson, giving the contract's id, status,
 * validity date, category, url, signer and whether it is signed.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class CheckContractExist implements Serializable {
    @Expose
    @SerializedName("contractExist")
    private Boolean contractExist;
    @Expose
    @SerializedName("contractId")
    private String contractId;
    @Expose
    @SerializedName("contractStatus")
    private String contractStatus;
    @Expose
    @SerializedName("validDate")
    private String validDate;

    @Expose
    @SerializedName("signerId")
    private String signerId;

    @Expose
    @SerializedName("isSigned")
    private Boolean isSigned;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("signer")
    private Signer signer;

    private String sdt;

    /**
     * Sets every field except sdt and signerId to false, an empty string or a new Signer, so
     * fields a partial response omits are not null; an explicit JSON null still overwrites them.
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
