package support;

import vnpt.it3.econtract.R;

/** R.id ids of WebViewActivity and the eKYC toolbar. */
public class ViewIds {
    public static final int btnBack = R.id.btnBack;
    public static final int btnForceExit = R.id.btnForceExit;
    public static final int title = R.id.title;
    public static final int root = R.id.root;
    public static final int toolbarDecree = R.id.toolbarDecree;
    public static final int webviewDecree = R.id.webviewDecree;
}
