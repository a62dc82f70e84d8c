/*
 * Carries a draft-creation payload for Gson: contract and template ids, one party id, signer and
 * person details, and a list of Documents, with Lombok @Data generating accessors, equals,
 * hashCode and toString. Unlike DraftNoFile, these fields default to null, which Gson leaves out
 * of its output unless serializeNulls is set, and only category has a preset value.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class DraftNoFileBody implements Serializable {

    @Expose
    @SerializedName("contractId")
    private String contractId;

    @Expose
    @SerializedName("partyId")
    private String partyId;

    @Expose
    @SerializedName("amId")
    private String amId;

    @Expose
    @SerializedName("signerId")
    private String signerId;

    @Expose
    @SerializedName("templateGroupId")
    private String templateGroupId;

    @Expose
    @SerializedName("contractNumber")
    private String contractNumber;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("orderId")
    private String orderId;

    @Expose
    @SerializedName("sdt")
    private String sdt;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("ten")
    private String ten;

    @Expose
    @SerializedName("cmnd")
    private String cmnd;

    @Expose
    @SerializedName("ngayCap")
    private String ngayCap;

    @Expose
    @SerializedName("noiCap")
    private String noiCap;

    @Expose
    @SerializedName("loaiGtId")
    private String loaiGtId;

    @Expose
    @SerializedName("maNv")
    private String maNv;

    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Set to CONTRACT at construction and not overwritten by either constructor, so it is sent as
     * CONTRACT unless a setter changes it.
     */
    @Expose
    @SerializedName("category")
    private String category = "CONTRACT";

    @Expose
    @SerializedName("documents")
    private ArrayList<Documents> documents;

    public DraftNoFileBody() {

    }

    /**
     * Assigns fifteen fields, stores the passed documents list itself rather than a copy, and
     * leaves loaiGtId, maNv, transactionId and type null for setters to fill.
     */
    public DraftNoFileBody(String contractId, String partyId, String amId, String signerId, String templateGroupId, String contractNumber, String title, String orderId, String sdt, String email, String ten, String cmnd, String ngayCap, String noiCap, ArrayList<Documents> documents) {
        this.contractId = contractId;
        this.partyId = partyId;
        this.amId = amId;
        this.signerId = signerId;
        this.templateGroupId = templateGroupId;
        this.contractNumber = contractNumber;
        this.title = title;
        this.orderId = orderId;
        this.sdt = sdt;
        this.email = email;
        this.ten = ten;
        this.cmnd = cmnd;
        this.ngayCap = ngayCap;
        this.noiCap = noiCap;
        this.documents = documents;
    }
}
