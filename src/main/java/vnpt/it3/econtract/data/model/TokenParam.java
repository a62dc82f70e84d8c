/*
 * Holds the login fields for the OAuth token request. Gson writes them under the snake_case keys
 * given in SerializedName, and Lombok generates the accessors and a no-argument constructor beside
 * the three-argument one.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class TokenParam implements Serializable {
    @Expose
    @SerializedName(value = "username")
    private String username;
    @Expose
    @SerializedName(value = "password")
    private String password;
    @Expose
    @SerializedName(value = "grant_type")
    private String grantType;
    @Expose
    @SerializedName(value = "client_id")
    private String clientId;
    @Expose
    @SerializedName(value = "client_secret")
    private String clientSecret;
    @Expose
    @SerializedName(value = "domain")
    private String domain;

    /**
     * Fills the client id and secret with fixed strings and sets the grant type to password, so
     * callers supply only the user, password and domain.
     */
    public TokenParam(String username, String password, String domain){
        this.username = username;
        this.password = password;
        this.domain = domain;
        this.clientId = "YOUR_CLIENT_ID";
        this.grantType = "password";
        this.clientSecret = "YOUR_CLIENT_SECRET";
    }
}
