/*
 * Gson-mapped, serializable record for one handover service row, mirroring the JSON keys one to
 * one, with accessors and value equality supplied by Lombok's @Data.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class DsDichVubanGiao implements Serializable {
    @SerializedName("stt")
    @Expose
    private String stt = "";
    @SerializedName("loaiDichVu")
    @Expose
    private String loaiDichVu = "";
    @SerializedName("diaChiLapDat")
    @Expose
    private String diaChiLapDat = "";
    @SerializedName("thuongHieu")
    @Expose
    private String thuongHieu = "";
    @SerializedName("maThueBao")
    @Expose
    private String maThueBao = "";
    @SerializedName("caiDatHDSD")
    @Expose
    private String caiDatHDSD = "";
    @SerializedName("chatLuong")
    @Expose
    private String chatLuong = "";
    @SerializedName("thoiGianHM")
    @Expose
    private String thoiGianHM = "";
    @SerializedName("maKenh")
    @Expose
    private String maKenh = "";
    /**
     * Channel count and speed stay strings, as every field here does, so reading the JSON does no
     * numeric parsing or validation, and a missing key yields the empty string.
     */
    @SerializedName("soLuongKenh")
    @Expose
    private String soLuongKenh = "";
    @SerializedName("tocDoKenh")
    @Expose
    private String tocDoKenh = "";

}
