package ekyc;

import vnpt.it3.econtract.R;

/** R.layout ids of VnptFrontActivity and the guide widgets. */
public class LayoutIds {
    public static final int ekyc_activity_vnpt_identity = R.layout.ekyc_activity_vnpt_identity;
    public static final int ekyc_widget_guide_drawable = R.layout.ekyc_widget_guide_drawable;
    public static final int ekyc_widget_guide_text = R.layout.ekyc_widget_guide_text;
}
