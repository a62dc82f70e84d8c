package res;

import vnpt.it3.econtract.R;

public class LayoutIds {
    public static final int activity_econtract_hop_dong = R.layout.activity_econtract_hop_dong;
    public static final int activity_econtract_thong_tin = R.layout.activity_econtract_thong_tin;
}
