/*
 * Holds one user's profile as a serializable bean that Gson fills from JSON and writes back to it.
 * Lombok's @Data generates the accessors, equals, hashCode and toString over all the fields. Every
 * field is marked @Expose, so a Gson instance that skips fields without @Expose still maps all of
 * them in both directions. String fields start as "" so a key missing from the JSON reads as empty
 * rather than null. An explicit JSON null still overwrites that default.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

/**
 * The generated equals compares every field and calls canEqual below, rather than generating its
 * own, because one is already declared.
 */
@Data
public class UserInfo implements Serializable {
    @SerializedName("userId")
    @Expose
    private String userId = "";
    @SerializedName("disable")
    @Expose
    private String disable = "";
    /**
     * Integer fields have no default, so they stay null when the key is absent; unboxing them to
     * int without a null check throws.
     */
    @SerializedName("identityLevel")
    @Expose
    private Integer identityLevel;
    @SerializedName("daiDien")
    @Expose
    private String daiDien = "";
    @SerializedName("created")
    @Expose
    private String created = "";
    @SerializedName("modified")
    @Expose
    private String modified = "";
    @SerializedName("username")
    @Expose
    private String username = "";
    @SerializedName("ten")
    @Expose
    private String ten = "";
    @SerializedName("chucVu")
    @Expose
    private String chucVu = "";
    @SerializedName("cmnd")
    @Expose
    private String cmnd = "";
    @SerializedName("loaiGtId")
    @Expose
    private Integer loaiGtId;
    @SerializedName("ngayCap")
    @Expose
    private String ngayCap = "";
    @SerializedName("noiCap")
    @Expose
    private String noiCap = "";
    @SerializedName("ngaySinh")
    @Expose
    private String ngaySinh = "";
    @SerializedName("gioiTinhId")
    @Expose
    private Integer gioiTinhId;
    @SerializedName("userType")
    @Expose
    private String userType = "";
    @SerializedName("maNv")
    @Expose
    private String maNv = "";
    @SerializedName("gioiTinh")
    @Expose
    private String gioiTinh = "";
    @SerializedName("tinhId")
    @Expose
    private Integer tinhId;
    @SerializedName("huyenId")
    @Expose
    private Integer huyenId;
    @SerializedName("xaId")
    @Expose
    private Integer xaId;
    @SerializedName("tinh")
    @Expose
    private String tinh = "";
    @SerializedName("huyen")
    @Expose
    private String huyen = "";
    @SerializedName("xa")
    @Expose
    private String xa = "";
    @SerializedName("soNha")
    @Expose
    private String soNha = "";
    @SerializedName("duong")
    @Expose
    private String duong = "";
    @SerializedName("diaChi")
    @Expose
    private String diaChi = "";
    @SerializedName("email")
    @Expose
    private String email = "";
    @SerializedName("sdt")
    @Expose
    private String sdt = "";

    /**
     * Unlike the other String fields, this one has no "" default, so it is null whenever the JSON
     * omits it.
     */
    @SerializedName("customerId")
    @Expose
    private String customerId;

    @SerializedName("partyId")
    @Expose
    private String partyId = "";

    @SerializedName("donVi")
    @Expose
    private String donVi = "";

    @SerializedName("emailVerified")
    @Expose
    private String emailVerified = "";

    /**
     * Lombok capitalises only the first letter for accessor names, so this field's accessors are
     * getEKyc and setEKyc.
     */
    @SerializedName("eKyc")
    @Expose
    private String eKyc = "";

    @SerializedName("videocall")
    @Expose
    private String videocall = "";

    @SerializedName("verificationStatus")
    @Expose
    private String verificationStatus = "";

    @SerializedName("approverId")
    @Expose
    private String approverId = "";

    @SerializedName("approverEmail")
    @Expose
    private String approverEmail = "";

    @SerializedName("approveDate")
    @Expose
    private String approveDate = "";

    @SerializedName("rejectReason")
    @Expose
    private String rejectReason = "";

    @SerializedName("onetimeCaAccountStatus")
    @Expose
    private String onetimeCaAccountStatus = "";

    @SerializedName("verifyOnetimeCaAccountType")
    @Expose
    private String verifyOnetimeCaAccountType = "";

    @SerializedName("smartOtp")
    @Expose
    private String smartOtp = "";

    /**
     * Stays null, not zero, when the server omits the count, so callers must handle null before
     * doing arithmetic with it.
     */
    @SerializedName("numberUnreadNotification")
    @Expose
    private Integer numberUnreadNotification;

    @SerializedName("referenceId")
    @Expose
    private Integer referenceId;

    @SerializedName("tenCha")
    @Expose
    private String tenCha = "";

    @SerializedName("isUsed")
    @Expose
    private String isUsed = "";

    @SerializedName("roleId")
    @Expose
    private String roleId = "";

    @SerializedName("roleCode")
    @Expose
    private String roleCode = "";

    @SerializedName("roleName")
    @Expose
    private String roleName = "";

    /**
     * Lombok's equals only returns true when the other object's canEqual accepts this one. Because
     * this accepts any UserInfo, a subclass that does not override it compares equal to a UserInfo
     * whose fields all match.
     */
    public boolean canEqual(Object o) {
        return o instanceof UserInfo;
    }
}
