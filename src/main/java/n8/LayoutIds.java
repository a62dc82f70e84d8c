package n8;

import vnpt.it3.econtract.R;

/** R.layout ids of BaseOcrActivity, VnptIdentityActivity and the oval screen. */
public class LayoutIds {
    // the oval screen (PortraitOvalFragment)
    public static final int ekyc_fragment_portrait_oval = R.layout.ekyc_fragment_portrait_oval;

    public static final int ekyc_activity_vnpt_identity = R.layout.ekyc_activity_vnpt_identity;
}
