package n8;

import vnpt.it3.econtract.R;

/** R.string ids of VnptQRCodeActivity. */
public class StringsRes {
    public static final int ekyc_request_permission = R.string.ekyc_request_permission;
    public static final int ekyc_request_permission_denied = R.string.ekyc_request_permission_denied;
    public static final int ekyc_tv_allow_collect_face = R.string.ekyc_tv_allow_collect_face;
    public static final int ekyc_tv_allow_collect_ocr = R.string.ekyc_tv_allow_collect_ocr;
    public static final int ekyc_btn_qr_code_scan = R.string.ekyc_btn_qr_code_scan;
}
