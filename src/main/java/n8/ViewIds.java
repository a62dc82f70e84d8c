package n8;

import vnpt.it3.econtract.R;

/** R.id ids under the name the n8 files import. */
public class ViewIds {
    public static final int uiContainer = R.id.uiContainer;
    public static final int cameraContainer = R.id.cameraContainer;
    public static final int loadingView = R.id.loadingView;
}
