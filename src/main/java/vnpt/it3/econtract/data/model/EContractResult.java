/*
 * Holds one contract operation result mapped to JSON by Gson; because the class has a no-arg
 * constructor, keys missing from the JSON keep their initial empty string or false.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class EContractResult implements Serializable {
    @SerializedName("message")
    @Expose
    private String message = "";
    @SerializedName("contractId")
    @Expose
    private String contractId = "";
    @SerializedName("signId")
    @Expose
    private String signId = "";
    /**
     * Has no initializer, so it stays null when signerId is absent.
     */
    @SerializedName("signerId")
    @Expose
    private String signerId;
    @SerializedName("orderId")
    @Expose
    private String orderId = "";
    @SerializedName("validDate")
    @Expose
    private String validDate = "";
    @SerializedName("success")
    @Expose
    private boolean success = false;
    @SerializedName("isSigned")
    @Expose
    private boolean isSigned = false;
}
