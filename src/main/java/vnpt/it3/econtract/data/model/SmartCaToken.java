package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

import java.io.Serializable;

@Data
public class SmartCaToken implements Serializable {
    /**
     * Empty strings and expiresIn 0 mark a token that has never been filled.
     */
    public SmartCaToken() {
        this.accessToken = "";
        this.tokenType = "";
        this.refreshToken = "";
        this.expiresIn = 0;
        this.scope = "";
        this.usernameSmartCa = "";
    }

    @a
    @c_2("access_token")
    private String accessToken;

    @a
    @c_2("token_type")
    private String tokenType;

    @a
    @c_2("refresh_token")
    private String refreshToken;

    @a
    @c_2("expires_in")
    private int expiresIn;

    @a
    @c_2("scope")
    private String scope;

    @a
    @c_2("usernameSmartCa")
    private String usernameSmartCa;

    public boolean canEqual(Object o) {
        return o instanceof SmartCaToken;
    }

    /**
     * Only the SmartCA username decides this, so an empty or expired accessToken still counts as
     * logged in.
     */
    public boolean isLogged() {
        return usernameSmartCa != null && !usernameSmartCa.isEmpty();
    }
}
