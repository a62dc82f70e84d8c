package core;

import vnpt.it3.econtract.R;

/** R.id ids of VnptOcrActivity. */
public class ViewIds {
    public static final int uiContainer = R.id.uiContainer;
}
