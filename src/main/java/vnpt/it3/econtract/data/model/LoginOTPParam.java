/*
 * Builds a login request body that Gson serializes with the keys userName, grant_type, client_id,
 * client_secret and domain.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginOTPParam implements Serializable {
    @SerializedName("userName")
    @Expose
    private String username;
    @SerializedName("grant_type")
    @Expose
    private String grantType;//password
    @SerializedName("client_id")
    @Expose
    private String clientId;//clientapp
    @SerializedName("client_secret")
    @Expose
    private String clientSecret;//password
    @SerializedName("domain")
    @Expose
    private String domain;

    public LoginOTPParam() {
    }

    /**
     * Takes only the user name and domain from its arguments and fills the grant type, client id
     * and client secret with fixed strings, so callers supply just the two values that vary.
     */
    public LoginOTPParam(String username, String domain) {
        this.username = username;
        this.domain = domain;
        this.clientId = "clientapp";
        this.grantType = "password";
        this.clientSecret = "password";
    }

    public boolean canEqual(Object o) {
        return o instanceof LoginOTPParam;
    }
}
