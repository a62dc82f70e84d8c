/*
 * Carries a username and password pair as a Gson body, with accessors generated by Lombok.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class SmartCaLoginParam implements Serializable {
    /**
     * Leaves both fields null, and by default Gson omits null fields when serializing.
     */
    public SmartCaLoginParam() {
    }

    public SmartCaLoginParam(String userName, String password) {
        this.username = userName;
        this.password = password;
    }
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    public boolean canEqual(Object o) {
        return o instanceof SmartCaLoginParam;
    }
}
