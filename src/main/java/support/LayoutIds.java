package support;

import vnpt.it3.econtract.R;

/** R.layout ids of VnptRearActivity, WebViewActivity and the eKYC toolbar. */
public class LayoutIds {
    public static final int ekyc_activity_vnpt_identity = R.layout.ekyc_activity_vnpt_identity;
    public static final int ekyc_activity_webview = R.layout.ekyc_activity_webview;
    public static final int ekyc_toolbar = R.layout.ekyc_toolbar;
}
