/*
 * A Gson-mapped data holder for a contract request, whose fields are filled from a JSON payload
 * and read back through Lombok-generated accessors. It contains only fields, with no logic of its
 * own. Every field except electronicSign carries @Expose, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation reads and writes all the others and skips that one.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class Input implements Serializable {
    /**
     * Gson creates the object through its no-argument constructor, so these initializers run
     * first. A JSON key that is absent leaves the field as an empty string, while an explicit JSON
     * null overwrites it with null.
     */
    @Expose
    @SerializedName("soHD")
    private String soHD = "";

    @Expose
    @SerializedName("maKH")
    private String maKH = "";

    @Expose
    @SerializedName("tenKH")
    private String tenKH = "";

    @Expose
    @SerializedName("ngaySinh")
    private String ngaySinh = "";
    @Expose
    @SerializedName("gioiTinh")
    private String gioiTinh = "";
    @Expose
    @SerializedName("quocTich")
    private String quocTich = "";
    @Expose
    @SerializedName("loaiGTId")
    private String loaiGTId = "";
    @Expose
    @SerializedName("soGT")
    private String soGT = "";
    @Expose
    @SerializedName("ngayCapGT")
    private String ngayCapGT = "";
    @Expose
    @SerializedName("noiCapGT")
    private String noiCapGT = "";
    @Expose
    @SerializedName("diaChiKH")
    private String diaChiKH = "";
    @Expose
    @SerializedName("diaChiTo")
    private String diaChiTo = "";
    @Expose
    @SerializedName("diaChiPhuong")
    private String diaChiPhuong = "";
    @Expose
    @SerializedName("diaChiQuan")
    private String diaChiQuan = "";
    @Expose
    @SerializedName("idTinhThanh")
    private String idTinhThanh = "";
    @Expose
    @SerializedName("tinhThanh")
    private String tinhThanh = "";
    @Expose
    @SerializedName("soDienThoai")
    private String soDienThoai = "";
    @Expose
    @SerializedName("email")
    private String email = "";
    @Expose
    @SerializedName("thongTinLienHe")
    private String thongTinLienHe = "";
    @Expose
    @SerializedName("soVisa")
    private String soVisa = "";
    @Expose
    @SerializedName("soGiayPhepKinhDoanh")
    private String soGiayPhepKinhDoanh = "";
    @Expose
    @SerializedName("ngayCapGPKD")
    private String ngayCapGPKD = "";
    @Expose
    @SerializedName("noiCapGPKD")
    private String noiCapGPKD = "";
    @Expose
    @SerializedName("diaChiThanhToan")
    private String diaChiThanhToan = "";
    @Expose
    @SerializedName("diaChiChungTu")
    private String diaChiChungTu = "";
    @Expose
    @SerializedName("STK")
    private String sTK = "";
    @Expose
    @SerializedName("nganHang")
    private String nganHang = "";
    /**
     * Like STK above, the uppercase JSON key MST is tied to a differently cased field only by this
     * annotation.
     */
    @Expose
    @SerializedName("MST")
    private String mST = "";
    @Expose
    @SerializedName("hinhThucThanhToan")
    private String hinhThucThanhToan = "";
    @Expose
    @SerializedName("HTTT_ID")
    private String HTTT_ID = "";
    @Expose
    @SerializedName("HTTB_ID")
    private String HTTB_ID = "";
    @Expose
    @SerializedName("hinhThucTBCuoc")
    private String hinhThucTBCuoc = "";
    @Expose
    @SerializedName("amId")
    private String amId = "";
    @Expose
    @SerializedName("maHrm")
    private String maHrm = "";
    @Expose
    @SerializedName("ma_gd")
    private String ma_gd = "";
    @Expose
    @SerializedName("contractId")
    private String contractId = "";

    /**
     * These lists start out empty rather than null, so callers can iterate or add to them even
     * when the payload omits the key.
     */
    @Expose
    @SerializedName("dsDichVu")
    private ArrayList<DsDichVu> dsDichVu = new ArrayList<>();

    private ElectronicSign electronicSign = new ElectronicSign();

    /**
     * This is the only exposed String field without an initializer, so it stays null when the key
     * is absent. Gson's default settings then omit it from the output.
     */
    @Expose
    @SerializedName("signerId")
    private String signerId;

    @Expose
    @SerializedName("tenA")
    private String tenA = "";

    @Expose
    @SerializedName("tenB")
    private String tenB = "";
    @Expose
    @SerializedName("soHieuDaiDien")
    private String soHieuDaiDien = "";

    /**
     * This list holds the same element type as dsDichVu but is read from a separate JSON key, so
     * the two lists are filled independently.
     */
    @Expose
    @SerializedName("dsdv")
    private ArrayList<DsDichVu> dsdv = new ArrayList<>();

    @Expose
    @SerializedName("dsvt")
    private ArrayList<DsVatTu> dsvt = new ArrayList<>();

    @Expose
    @SerializedName("maGiaoDich")
    private String maGiaoDich = "";
    @Expose
    @SerializedName("ngayPSHopDong")
    private String ngayPSHopDong = "";

    @Expose
    @SerializedName("soHoaDon")
    private String soHoaDon = "";
    @Expose
    @SerializedName("ngayXuatHD")
    private String ngayXuatHD = "";
    @Expose
    @SerializedName("soTienMatSo")
    private String soTienMatSo = "";
    @Expose
    @SerializedName("soTienMatChu")
    private String soTienMatChu = "";

    @Expose
    @SerializedName("dsDichVuBanGiao")
    private ArrayList<DsDichVubanGiao> dsDichVuBanGiao = new ArrayList<>();

    @Expose
    @SerializedName("dsVTTBBanGiao")
    private ArrayList<DsVTTBBanGiao> dsVTTBBanGiao = new ArrayList<>();

    @Expose
    @SerializedName("daThanhToan")
    private String daThanhToan = "";

    @Expose
    @SerializedName("chuyenKhoan")
    private String chuyenKhoan = "";

    @Expose
    @SerializedName("tienMat")
    private String tienMat = "";

    @Expose
    @SerializedName("ghiChuKhac")
    private String ghiChuKhac = "";

    @Expose
    @SerializedName("tenDonVi")
    private String tenDonVi = "";
}
