/*
 * Holds signature-appearance settings that Gson writes under JSON keys matching the field names.
 * Lombok @Data supplies the accessors, equals, hashCode and toString. The constructor fills every
 * field, so a fresh config serializes concrete values rather than nulls.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class SmartCaConfig {
    /**
     * Defaults are no image, no certificate, 12-point blue text, and the sign-by and sign-date
     * lines turned off.
     */
    public SmartCaConfig() {
        base64Image = "";
        certId = "";
        fontSize = 12;
        signBy = false;
        signDate = false;
        visibleType = 5;
        authOrganization = false;
        textColor = "#0000ff";
    }

    @Expose
    @SerializedName("base64Image")
    private String base64Image;

    @Expose
    @SerializedName("certId")
    private String certId;

    @Expose
    @SerializedName("fontSize")
    private int fontSize;

    @Expose
    @SerializedName("signBy")
    private boolean signBy;

    @Expose
    @SerializedName("signDate")
    private boolean signDate;

    @Expose
    @SerializedName("visibleType")
    private int visibleType;

    @Expose
    @SerializedName("authOrganization")
    private boolean authOrganization;

    @Expose
    @SerializedName("textColor")
    private String textColor;

    /**
     * Lombok's generated equals calls this on the other object, so only SmartCaConfig instances
     * can compare equal.
     */
    public boolean canEqual(Object o) {
        return o instanceof SmartCaConfig;
    }

    // Boolean getters keep the "get" prefix instead of Lombok's "is"
    public boolean getSignBy() {
        return signBy;
    }

    public boolean getSignDate() {
        return signDate;
    }
}
