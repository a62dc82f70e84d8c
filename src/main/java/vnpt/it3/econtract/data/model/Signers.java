/*
 * Gson model of a selectable signer: three identity strings, two authorization strings and a
 * default flag.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Signers implements Serializable {

    @SerializedName("userId")
    @Expose
    private String userId = "";

    @SerializedName("ten")
    @Expose
    private String ten = "";

    @SerializedName("chucVu")
    @Expose
    private String chucVu = "";

    /**
     * Kept as a plain string, not a parsed date, so values pass through as sent.
     */
    @SerializedName("giayUyQuyenSo")
    @Expose
    private String giayUyQuyenSo = "";

    @SerializedName("ngayCapUyQuyen")
    @Expose
    private String ngayCapUyQuyen = "";

    /**
     * Lombok drops the "is" prefix for a boolean field with this name, so the accessors are
     * isDefault() and setDefault(boolean).
     */
    @SerializedName("isDefault")
    @Expose
    private boolean isDefault = false;

}
