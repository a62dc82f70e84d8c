/*
 * Holds a Gson-parsed reply with a message, contractId, urlContract and signerId, each defaulting
 * to an empty string, so a key missing from the JSON leaves "" rather than null.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class KyHdDienTuResult implements Serializable {
    @SerializedName("message")
    @Expose
    private String message = "";
    @SerializedName("contractId")
    @Expose
    private String contractId = "";
    @SerializedName("urlContract")
    @Expose
    private String urlContract = "";
    @SerializedName("signerId")
    @Expose
    private String signerId = "";

    public boolean canEqual(Object o) {
        return o instanceof KyHdDienTuResult;
    }
}
