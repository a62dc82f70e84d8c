/*
 * Gson-mapped, serializable record for one service row, with each field bound to the JSON key of
 * the same name. Lombok's @Data adds accessors, equals, hashCode and toString. The implicit
 * no-argument constructor lets Gson run the field initializers, so keys absent from the JSON keep
 * their defaults.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class DsDichVu implements Serializable {
    @SerializedName("stt")
    @Expose
    private String stt = "";

    @SerializedName("loaiDVID")
    @Expose
    private String loaiDVID = "";

    @SerializedName("loaiDV")
    @Expose
    private String loaiDV = "";

    @SerializedName("diaChiTB")
    @Expose
    private String diaChiTB = "";

    @SerializedName("soThueBao")
    @Expose
    private String soThueBao = "";

    @SerializedName("soSim")
    @Expose
    private String soSim = "";

    @SerializedName("goiCuoc")
    @Expose
    private String goiCuoc = "";

    @SerializedName("dVCongThem")
    @Expose
    private String dVCongThem = "";

    @SerializedName("doiTuongTB")
    @Expose
    private String doiTuongTB = "";

    /**
     * The only numeric field. It defaults to 0, but an explicit JSON null leaves it null, so
     * unboxing it needs a check.
     */
    @SerializedName("hinhThuc")
    @Expose
    private Integer hinhThuc = 0;

    @SerializedName("thongTinKhac")
    @Expose
    private String thongTinKhac = "";

    @SerializedName("thoiGianSD")
    @Expose
    private String thoiGianSD = "";

    @SerializedName("mucCuoc")
    @Expose
    private String mucCuoc = "";

    @SerializedName("thoiGianDongCuoc")
    @Expose
    private String thoiGianDongCuoc = "";

    @SerializedName("soTien")
    @Expose
    private String soTien = "";
}
