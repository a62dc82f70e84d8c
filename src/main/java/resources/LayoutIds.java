package resources;

import vnpt.it3.econtract.R;

public class LayoutIds {
    public static final int activity_e_contract = R.layout.activity_e_contract;
    public static final int activity_econtract_danh_muc = R.layout.activity_econtract_danh_muc;
    public static final int item_danh_muc = R.layout.item_danh_muc;
}
