package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class Input implements Serializable {
    @a
    @c_2("soHD")
    private String soHD = "";

    @a
    @c_2("maKH")
    private String maKH = "";

    @a
    @c_2("tenKH")
    private String tenKH = "";

    @a
    @c_2("ngaySinh")
    private String ngaySinh = "";
    @a
    @c_2("gioiTinh")
    private String gioiTinh = "";
    @a
    @c_2("quocTich")
    private String quocTich = "";
    @a
    @c_2("loaiGTId")
    private String loaiGTId = "";
    @a
    @c_2("soGT")
    private String soGT = "";
    @a
    @c_2("ngayCapGT")
    private String ngayCapGT = "";
    @a
    @c_2("noiCapGT")
    private String noiCapGT = "";
    @a
    @c_2("diaChiKH")
    private String diaChiKH = "";
    @a
    @c_2("diaChiTo")
    private String diaChiTo = "";
    @a
    @c_2("diaChiPhuong")
    private String diaChiPhuong = "";
    @a
    @c_2("diaChiQuan")
    private String diaChiQuan = "";
    @a
    @c_2("idTinhThanh")
    private String idTinhThanh = "";
    @a
    @c_2("tinhThanh")
    private String tinhThanh = "";
    @a
    @c_2("soDienThoai")
    private String soDienThoai = "";
    @a
    @c_2("email")
    private String email = "";
    @a
    @c_2("thongTinLienHe")
    private String thongTinLienHe = "";
    @a
    @c_2("soVisa")
    private String soVisa = "";
    @a
    @c_2("soGiayPhepKinhDoanh")
    private String soGiayPhepKinhDoanh = "";
    @a
    @c_2("ngayCapGPKD")
    private String ngayCapGPKD = "";
    @a
    @c_2("noiCapGPKD")
    private String noiCapGPKD = "";
    @a
    @c_2("diaChiThanhToan")
    private String diaChiThanhToan = "";
    @a
    @c_2("diaChiChungTu")
    private String diaChiChungTu = "";
    @a
    @c_2("STK")
    private String sTK = "";
    @a
    @c_2("nganHang")
    private String nganHang = "";
    @a
    @c_2("MST")
    private String mST = "";
    @a
    @c_2("hinhThucThanhToan")
    private String hinhThucThanhToan = "";
    @a
    @c_2("HTTT_ID")
    private String HTTT_ID = "";
    @a
    @c_2("HTTB_ID")
    private String HTTB_ID = "";
    @a
    @c_2("hinhThucTBCuoc")
    private String hinhThucTBCuoc = "";
    @a
    @c_2("amId")
    private String amId = "";
    @a
    @c_2("maHrm")
    private String maHrm = "";
    @a
    @c_2("ma_gd")
    private String ma_gd = "";
    @a
    @c_2("contractId")
    private String contractId = "";

    @a
    @c_2("dsDichVu")
    private ArrayList<DsDichVu> dsDichVu = new ArrayList<>();

    private ElectronicSign electronicSign = new ElectronicSign();

    /**
     * signerId alone has no initializer, so it stays null until set; callers must not assume "".
     */
    @a
    @c_2("signerId")
    private String signerId;

    @a
    @c_2("tenA")
    private String tenA = "";

    @a
    @c_2("tenB")
    private String tenB = "";
    @a
    @c_2("soHieuDaiDien")
    private String soHieuDaiDien = "";

    /**
     * dsdv is a separate list from dsDichVu even though both hold DsDichVu, so filling one leaves
     * the other empty.
     */
    @a
    @c_2("dsdv")
    private ArrayList<DsDichVu> dsdv = new ArrayList<>();

    @a
    @c_2("dsvt")
    private ArrayList<DsVatTu> dsvt = new ArrayList<>();

    @a
    @c_2("maGiaoDich")
    private String maGiaoDich = "";
    @a
    @c_2("ngayPSHopDong")
    private String ngayPSHopDong = "";

    @a
    @c_2("soHoaDon")
    private String soHoaDon = "";
    @a
    @c_2("ngayXuatHD")
    private String ngayXuatHD = "";
    @a
    @c_2("soTienMatSo")
    private String soTienMatSo = "";
    @a
    @c_2("soTienMatChu")
    private String soTienMatChu = "";

    @a
    @c_2("dsDichVuBanGiao")
    private ArrayList<DsDichVubanGiao> dsDichVuBanGiao = new ArrayList<>();

    @a
    @c_2("dsVTTBBanGiao")
    private ArrayList<DsVTTBBanGiao> dsVTTBBanGiao = new ArrayList<>();

    @a
    @c_2("daThanhToan")
    private String daThanhToan = "";

    @a
    @c_2("chuyenKhoan")
    private String chuyenKhoan = "";

    @a
    @c_2("tienMat")
    private String tienMat = "";

    @a
    @c_2("ghiChuKhac")
    private String ghiChuKhac = "";

    @a
    @c_2("tenDonVi")
    private String tenDonVi = "";
}
