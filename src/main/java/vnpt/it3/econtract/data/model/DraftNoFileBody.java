package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * Unlike DraftNoFile, these fields start as null; only category has a default.
 */
@Data
public class DraftNoFileBody implements Serializable {

    @a
    @c_2("contractId")
    private String contractId;

    @a
    @c_2("partyId")
    private String partyId;

    @a
    @c_2("amId")
    private String amId;

    @a
    @c_2("signerId")
    private String signerId;

    @a
    @c_2("templateGroupId")
    private String templateGroupId;

    @a
    @c_2("contractNumber")
    private String contractNumber;

    @a
    @c_2("title")
    private String title;

    @a
    @c_2("orderId")
    private String orderId;

    @a
    @c_2("sdt")
    private String sdt;

    @a
    @c_2("email")
    private String email;

    @a
    @c_2("ten")
    private String ten;

    @a
    @c_2("cmnd")
    private String cmnd;

    @a
    @c_2("ngayCap")
    private String ngayCap;

    @a
    @c_2("noiCap")
    private String noiCap;

    @a
    @c_2("loaiGtId")
    private String loaiGtId;

    @a
    @c_2("maNv")
    private String maNv;

    @a
    @c_2("transactionId")
    private String transactionId;

    @a
    @c_2("type")
    private String type;

    /**
     * Defaults to "CONTRACT". The full constructor never assigns it, so only the setter changes
     * it.
     */
    @a
    @c_2("category")
    private String category = "CONTRACT";

    @a
    @c_2("documents")
    private ArrayList<Documents> documents;

    /**
     * Declaring the full constructor removes Java's implicit no-argument one; this keeps building
     * an empty instance possible.
     */
    public DraftNoFileBody() {

    }

    /**
     * Leaves loaiGtId, maNv, transactionId and type null, so set them afterwards. The documents
     * list is stored by reference, not copied.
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
