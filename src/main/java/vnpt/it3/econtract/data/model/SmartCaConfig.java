package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

@Data
public class SmartCaConfig {
    /**
     * Every string starts non-null, so fields can be read without null checks; textColor defaults
     * to blue.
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

    @a
    @c_2("base64Image")
    private String base64Image;

    @a
    @c_2("certId")
    private String certId;

    @a
    @c_2("fontSize")
    private int fontSize;

    @a
    @c_2("signBy")
    private boolean signBy;

    @a
    @c_2("signDate")
    private boolean signDate;

    @a
    @c_2("visibleType")
    private int visibleType;

    @a
    @c_2("authOrganization")
    private boolean authOrganization;

    @a
    @c_2("textColor")
    private String textColor;

    /**
     * Lombok's equals asks the other object's canEqual, so a subclass adding fields must override
     * this.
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
