package support;

import vnpt.it3.econtract.R;

/** R.color ids under the name the support files import. */
public class ColorIds {
    public static final int colorEkycRippleTab = R.color.colorEkycRippleTab;
}
