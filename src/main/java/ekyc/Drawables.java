package ekyc;

import vnpt.it3.econtract.R;

/** R.drawable ids of the guide widgets. */
public class Drawables {
    public static final int ekyc_oval_guide = R.drawable.ekyc_oval_guide;
}
