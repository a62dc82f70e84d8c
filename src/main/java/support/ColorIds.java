package support;

import vnpt.it3.econtract.R;

/** R.color ids of the eKYC buttons. */
public class ColorIds {
    public static final int colorEkycRippleTab = R.color.colorEkycRippleTab;
}
