package core;

import vnpt.it3.econtract.R;

/** R.layout ids of VnptOcrActivity. */
public class LayoutIds {
    public static final int ekyc_activity_vnpt_identity = R.layout.ekyc_activity_vnpt_identity;
}
