/*
 * Models a token response whose JSON keys use snake_case for the standard token fields and camel
 * case for usernameSmartCa.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class SmartCaToken implements Serializable {
    /**
     * Empty strings and zero make a blank token report not logged in. Gson uses this constructor,
     * so keys missing from the JSON keep these defaults.
     */
    public SmartCaToken() {
        this.accessToken = "";
        this.tokenType = "";
        this.refreshToken = "";
        this.expiresIn = 0;
        this.scope = "";
        this.usernameSmartCa = "";
    }

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("token_type")
    private String tokenType;

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    @Expose
    @SerializedName("expires_in")
    private int expiresIn;

    @Expose
    @SerializedName("scope")
    private String scope;

    @Expose
    @SerializedName("usernameSmartCa")
    private String usernameSmartCa;

    public boolean canEqual(Object o) {
        return o instanceof SmartCaToken;
    }

    /**
     * Counts as logged in only when usernameSmartCa is non-null and non-empty. The access token is
     * not checked.
     */
    public boolean isLogged() {
        return usernameSmartCa != null && !usernameSmartCa.isEmpty();
    }
}
