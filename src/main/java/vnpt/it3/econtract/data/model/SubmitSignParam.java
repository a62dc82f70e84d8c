/*
 * Describes one signer for a signing request as strings for identity, contact, status and timing,
 * plus a list of signature positions. Gson serializes it under keys matching the field names.
 * Lombok @Data generates the accessors, equals, hashCode and toString, and the canEqual below
 * limits equality to this type.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.ArrayList;

@Data
public class SubmitSignParam {
    /**
     * Every string starts empty and the position list starts empty but non-null, so positions can
     * be added without a null check.
     */
    public SubmitSignParam(){
        this.signPosition = new ArrayList<>();
        SignForm = "";
        name = "";
        taxCode = "";
        provider = "";
        pathImg = "";
        identifierCode = "";
        phone = "";
        email = "";
        status = "";
        ekycInfo = "";
        signType = "";
        signDate = "";
        totalPages = "";
    }
    /**
     * Arguments are stored as given. The position list ends up as the caller's own list, not a
     * copy, so later changes to it show in this object, and a null argument leaves the field null.
     */
    public SubmitSignParam(String signForm, String name, String taxCode, String provider, String pathImg, String identifierCode, String phone, String email, String status, String ekycInfo, String signType, String signDate, String totalPages, ArrayList<SignaturePosition> signPosition) {
        this.signPosition = new ArrayList<>();
        SignForm = signForm;
        this.name = name;
        this.taxCode = taxCode;
        this.provider = provider;
        this.pathImg = pathImg;
        this.identifierCode = identifierCode;
        this.phone = phone;
        this.email = email;
        this.status = status;
        this.ekycInfo = ekycInfo;
        this.signType = signType;
        this.signDate = signDate;
        this.totalPages = totalPages;
        this.signPosition = signPosition;
    }

    /**
     * The capitalized field keeps the JSON key SignForm, and its Lombok accessors are getSignForm
     * and setSignForm.
     */
    @Expose
    @SerializedName("SignForm")
    private String SignForm;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("taxCode")
    private String taxCode;

    @Expose
    @SerializedName("provider")
    private String provider;

    @Expose
    @SerializedName("pathImg")
    private String pathImg;

    @Expose
    @SerializedName("identifierCode")
    private String identifierCode;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("ekycInfo")
    private String ekycInfo;

    @Expose
    @SerializedName("signType")
    private String signType;

    /**
     * The sign date and page count are held as text, not as date or number types.
     */
    @Expose
    @SerializedName("signDate")
    private String signDate;

    @Expose
    @SerializedName("totalPages")
    private String totalPages;

    @Expose
    @SerializedName("signPosition")
    private ArrayList<SignaturePosition> signPosition;

    public boolean canEqual(Object o) {
        return o instanceof SubmitSignParam;
    }
}
