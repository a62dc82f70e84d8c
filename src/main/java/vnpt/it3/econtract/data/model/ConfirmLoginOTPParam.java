/*
 * Request body for confirming a login OTP, written to JSON by Gson with the user name, client id,
 * domain and OTP code.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class ConfirmLoginOTPParam implements Serializable {
    /**
     * Serialized under the key userName, not username.
     */
    @Expose
    @SerializedName("userName")
    private String username;
    @Expose
    @SerializedName("clientId")
    private String clientId;
    @Expose
    @SerializedName("domain")
    private String domain;
    @Expose
    @SerializedName("otp")
    private String otp;

    public ConfirmLoginOTPParam() {
    }

    /**
     * Fills user name, domain and OTP and fixes clientId to one constant; the empty constructor
     * leaves all four fields null.
     */
    public ConfirmLoginOTPParam(String username, String domain, String otp) {
        this.username = username;
        this.domain = domain;
        this.otp = otp;
        this.clientId = "clientapp";
    }
}
