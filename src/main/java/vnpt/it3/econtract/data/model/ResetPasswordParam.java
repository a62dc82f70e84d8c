package vnpt.it3.econtract.data.model;

import a8.Expose;
import a8.SerializedName;
import lombok.AllArgsConstructor;
import lombok.Data;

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
