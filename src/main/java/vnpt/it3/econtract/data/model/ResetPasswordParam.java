/*
 * Carries a username and domain, sent as the JSON keys username and domain, for a password reset
 * request.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The Lombok constructor takes username, then domain, in field order.
 */
@Data
@AllArgsConstructor
public class ResetPasswordParam {
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("domain")
    private String domain;

}
