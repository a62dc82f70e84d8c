/*
 * Groups twelve EkycValue entries, each read by Gson from the JSON key that matches its field
 * name. Lombok adds accessors and two constructors, one with no arguments and one with twelve. The
 * twelve parameters follow the order in which the fields are declared, so reordering the fields
 * changes that constructor's signature.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class EkycData implements Serializable {
    /**
     * Fields are public and have no initializers, so a key missing from the JSON leaves its field
     * null.
     */
    @SerializedName("trangThaiGiayTo")
    @Expose
    public EkycValue trangThaiGiayTo;

    @SerializedName("soDinhDanh")
    @Expose
    public EkycValue soDinhDanh;

    @SerializedName("hoTen")
    @Expose
    public EkycValue hoTen;

    @SerializedName("gioiTinh")
    @Expose
    public EkycValue gioiTinh;

    @SerializedName("ngaySinh")
    @Expose
    public EkycValue ngaySinh;

    @SerializedName("noiSinh")
    @Expose
    public EkycValue noiSinh;

    @SerializedName("noiDKHKTT")
    @Expose
    public EkycValue noiDKHKTT;

    @SerializedName("ngayCap")
    @Expose
    public EkycValue ngayCap;

    @SerializedName("noiCap")
    @Expose
    public EkycValue noiCap;

    @SerializedName("coGiaTriDen")
    @Expose
    public EkycValue coGiaTriDen;

    @SerializedName("khuonMatKhop")
    @Expose
    public EkycValue khuonMatKhop;

    @SerializedName("livenessFace")
    @Expose
    public EkycValue livenessFace;
}
