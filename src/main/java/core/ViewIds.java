package core;

import vnpt.it3.econtract.R;

/** R.id ids under the name the core files import. */
public class ViewIds {
    public static final int uiContainer = R.id.uiContainer;
}
