/*
 * One eKYC configuration entry read from JSON by Gson, holding a code, description, key, field
 * name and type, a status, and success and warning values.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class ConfigEKYC {
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("nameField")
    private String nameField;
    /**
     * Defaults keep status false and success and warning at 0 when JSON omits them, so unboxing
     * these wrappers does not throw.
     */
    @Expose
    @SerializedName("status")
    private Boolean status = false;
    @Expose
    @SerializedName("success")
    private Integer success = 0;
    @Expose
    @SerializedName("typeField")
    private String typeField;
    @Expose
    @SerializedName("warning")
    private Integer warning = 0;
}
