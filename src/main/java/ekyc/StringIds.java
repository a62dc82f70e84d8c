package ekyc;

import vnpt.it3.econtract.R;

/** R.string ids of VnptFrontActivity. */
public class StringIds {
    public static final int ekyc_request_permission = R.string.ekyc_request_permission;
    public static final int ekyc_request_permission_denied = R.string.ekyc_request_permission_denied;
    public static final int ekyc_tv_allow_collect_ocr = R.string.ekyc_tv_allow_collect_ocr;
    public static final int ekyc_capture_front_card = R.string.ekyc_capture_front_card;
    public static final int ekyc_capture_rear_card = R.string.ekyc_capture_rear_card;
    public static final int ekyc_btn_qr_code_scan = R.string.ekyc_btn_qr_code_scan;
}
