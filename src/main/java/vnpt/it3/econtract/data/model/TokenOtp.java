/*
 * Gson-mapped body pairing an OTP with a document hash; the one-argument constructor sets the hash
 * to an empty string.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenOtp implements Serializable {
    @Expose
    @SerializedName("otp")
    private String otp;
    @Expose
    @SerializedName("documentHash")
    private String documentHash;

    public TokenOtp() {}

    public TokenOtp(String otp) {
        this.otp = otp;
        this.documentHash = "";
    }
}
