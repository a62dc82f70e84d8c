/*
 * Holds one party's registration, address, tax, bank and contact details as strings, mapped to
 * JSON by Gson through the fixed keys in each @SerializedName, with Lombok @Data generating
 * accessors, equals, hashCode and toString. Every field starts as an empty string, so a new
 * instance has no null fields, and because Lombok leaves the no-argument constructor in place,
 * Gson keeps that empty default for any key missing from the JSON. A key sent as an explicit JSON
 * null still sets the field to null.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class Party implements Serializable {
    @Expose
    @SerializedName("partyId")
    private String partyId = "";
    @Expose
    @SerializedName("tenToChuc")
    private String tenToChuc = "";
    @Expose
    @SerializedName("soDkdn")
    private String soDkdn = "";
    @Expose
    @SerializedName("ngayCapSoDkdn")
    private String ngayCapSoDkdn = "";
    @Expose
    @SerializedName("noiCapSoDkdn")
    private String noiCapSoDkdn = "";
    @Expose
    @SerializedName("diaChiTruSoTinh")
    private String diaChiTruSoTinh = "";
    @Expose
    @SerializedName("diaChiTruSoHuyen")
    private String diaChiTruSoHuyen = "";
    @Expose
    @SerializedName("diaChiTruSoXa")
    private String diaChiTruSoXa = "";
    @Expose
    @SerializedName("diaChiTruSoSoNha")
    private String diaChiTruSoSoNha = "";
    @Expose
    @SerializedName("diaChiTruSoDuong")
    private String diaChiTruSoDuong = "";
    @Expose
    @SerializedName("maSoThue")
    private String maSoThue = "";
    @Expose
    @SerializedName("soTaiKhoanGiaoDich")
    private String soTaiKhoanGiaoDich = "";
    @Expose
    @SerializedName("nganHangGiaoDich")
    private String nganHangGiaoDich = "";
    @Expose
    @SerializedName("sdt")
    private String sdt = "";
    @Expose
    @SerializedName("hotLine")
    private String hotLine = "";
    @Expose
    @SerializedName("hotLineDvdd")
    private String hotLineDvdd = "";
}
