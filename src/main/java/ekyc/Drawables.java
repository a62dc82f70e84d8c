package ekyc;

import vnpt.it3.econtract.R;

/** R.drawable ids under the name the ekyc files import. */
public class Drawables {
    public static final int ekyc_oval_guide = R.drawable.ekyc_oval_guide;
}
