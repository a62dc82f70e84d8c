package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

import java.util.ArrayList;

@Data
public class SubmitSignParam {
    /**
     * All strings start empty and signPosition starts as an empty list, so nothing here is null.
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
    public SubmitSignParam(String signForm, String name, String taxCode, String provider, String pathImg, String identifierCode, String phone, String email, String status, String ekycInfo, String signType, String signDate, String totalPages, ArrayList<SignaturePosition> signPosition) {
        // This list is replaced below; a null signPosition argument leaves the field null, and the
        // caller's list is shared, not copied.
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
     * The capital S stays in the field name; Lombok still generates getSignForm and setSignForm.
     */
    @a
    @c_2("SignForm")
    private String SignForm;

    @a
    @c_2("name")
    private String name;

    @a
    @c_2("taxCode")
    private String taxCode;

    @a
    @c_2("provider")
    private String provider;

    @a
    @c_2("pathImg")
    private String pathImg;

    @a
    @c_2("identifierCode")
    private String identifierCode;

    @a
    @c_2("phone")
    private String phone;

    @a
    @c_2("email")
    private String email;

    @a
    @c_2("status")
    private String status;

    @a
    @c_2("ekycInfo")
    private String ekycInfo;

    @a
    @c_2("signType")
    private String signType;

    @a
    @c_2("signDate")
    private String signDate;

    @a
    @c_2("totalPages")
    private String totalPages;

    @a
    @c_2("signPosition")
    private ArrayList<SignaturePosition> signPosition;

    public boolean canEqual(Object o) {
        return o instanceof SubmitSignParam;
    }
}
