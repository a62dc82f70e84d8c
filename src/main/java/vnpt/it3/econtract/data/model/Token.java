package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import android.text.TextUtils;

import com.auth0.android.jwt.JWT;

import java.io.Serializable;

import lombok.Data;

@Data
public class Token implements Serializable {
    @a
    @c_2("access_token")
    private String accessToken = "";
    @a
    @c_2("token_type")
    private String tokenType = "";
    @a
    @c_2("refresh_token")
    private String refreshToken = "";
    @a
    @c_2("expires_in")
    private String expiresIn = "";
    @a
    @c_2("scope")
    private String scope = "";

    /**
     * Returns "" when there is no access token, so an empty string is never parsed as a JWT.
     */
    public String getPartyId(){
        return TextUtils.isEmpty(accessToken) ? "" : new JWT(accessToken).g("partyId").a();
    }

    public String getIdUser() {
        return TextUtils.isEmpty(accessToken) ? "" : new JWT(accessToken).g("idUser").a();
    }

    public static String getUsername(String token) {
        return TextUtils.isEmpty(token) ? "" : new JWT(token).g("user_name").a();
    }

    /**
     * Checks only that an access token is present. Its expiry and contents are not examined.
     */
    public Boolean isStillWorkingSession() {
        return !TextUtils.isEmpty(accessToken);
    }
}
