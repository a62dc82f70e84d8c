/*
 * Holds one username string, and isLogged() is true only when it is neither null nor empty.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmartCAv2Data implements Serializable {

    @SerializedName("usernameSmartCa")
    @Expose
    private String usernameSmartCa = "";

    public boolean isLogged() {
        return usernameSmartCa != null && !usernameSmartCa.isEmpty();
    }

}
