package ekyc;

import vnpt.it3.econtract.R;

/** R.id ids of VnptFrontActivity and the guide widgets. */
public class ViewIds {
    public static final int uiContainer = R.id.uiContainer;
    public static final int widget_guide_text = R.id.widget_guide_text;
    public static final int widget_guide_drawable = R.id.widget_guide_drawable;
    public static final int dot = R.id.dot;
}
