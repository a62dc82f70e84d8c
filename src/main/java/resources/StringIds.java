package resources;

import vnpt.it3.econtract.R;

public class StringIds {
    public static final int chuaco_thongtin = R.string.chuaco_thongtin;
    public static final int ungdung_canquyen = R.string.ungdung_canquyen;
    public static final int diden_caidat = R.string.diden_caidat;
    public static final int boqua = R.string.boqua;
    public static final int nhapten_danhmuc = R.string.nhapten_danhmuc;
    public static final int chuthe_HD = R.string.chuthe_HD;
    public static final int mau_hopdong = R.string.mau_hopdong;
}
