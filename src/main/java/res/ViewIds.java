package res;

import vnpt.it3.econtract.R;

public class ViewIds {
    public static final int container = R.id.container;
}
