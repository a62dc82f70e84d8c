/*
 * Holds the token response mapped by Gson, and reads user claims by parsing the access token as a
 * JWT.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.auth0.android.jwt.JWT;

import java.io.Serializable;

import lombok.Data;

@Data
public class Token implements Serializable {
    @Expose
    @SerializedName("access_token")
    private String accessToken = "";
    @Expose
    @SerializedName("token_type")
    private String tokenType = "";
    @Expose
    @SerializedName("refresh_token")
    private String refreshToken = "";
    @Expose
    @SerializedName("expires_in")
    private String expiresIn = "";
    @Expose
    @SerializedName("scope")
    private String scope = "";

    /**
     * Parses the JWT on each call and returns its partyId claim; an empty token returns an empty
     * string without parsing.
     */
    public String getPartyId(){
        return TextUtils.isEmpty(accessToken) ? "" : new JWT(accessToken).getClaim("partyId").asString();
    }

    public String getIdUser() {
        return TextUtils.isEmpty(accessToken) ? "" : new JWT(accessToken).getClaim("idUser").asString();
    }

    public static String getUsername(String token) {
        return TextUtils.isEmpty(token) ? "" : new JWT(token).getClaim("user_name").asString();
    }

    /**
     * Only checks that an access token is present; neither expiresIn nor the token's own expiry is
     * consulted.
     */
    public Boolean isStillWorkingSession() {
        return !TextUtils.isEmpty(accessToken);
    }
}
