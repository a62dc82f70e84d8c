/*
 * Gson-mapped record of three strings, versionSDK, versionAPP and osAPP, with Lombok accessors;
 * each stays null until it is set or parsed.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class EcontractLog implements Serializable {
    @SerializedName("versionSDK")
    @Expose
    private String versionSDK;

    @SerializedName("versionAPP")
    @Expose
    private String versionAPP;

    @SerializedName("osAPP")
    @Expose
    private String osAPP;
}
