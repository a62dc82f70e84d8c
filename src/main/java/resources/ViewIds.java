package resources;

import vnpt.it3.econtract.R;

public class ViewIds {
    public static final int ivBack = R.id.ivBack;
    public static final int ivClose = R.id.ivClose;
    public static final int tvTitle = R.id.tvTitle;
    public static final int svTim = R.id.svTim;
    public static final int rcDanhSach = R.id.rcDanhSach;
    public static final int tvName = R.id.tvName;
}
