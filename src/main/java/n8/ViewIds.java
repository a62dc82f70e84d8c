package n8;

import vnpt.it3.econtract.R;

/** R.id ids of BaseOcrActivity, VnptIdentityActivity, the oval screen and StandardCameraFragment. */
public class ViewIds {
    // the oval screen (PortraitOvalFragment)
    public static final int animationScan = R.id.animationScan;
    public static final int animationFeedback = R.id.animationFeedback;
    public static final int animationSmallOval = R.id.animationSmallOval;
    public static final int animationLargeOval = R.id.animationLargeOval;
    public static final int rlMiddle = R.id.rlMiddle;
    public static final int rlFeedback = R.id.rlFeedback;
    public static final int viewCover = R.id.viewCover;
    public static final int txtFeedback = R.id.txtFeedback;
    public static final int tvShowDialogSupport = R.id.tvShowDialogSupport;
    public static final int imgTextureBottom = R.id.imgTextureBottom;
    public static final int toolbar = R.id.toolbar;
    public static final int imgLogo = R.id.imgLogo;
    public static final int btnSwitchCamera = R.id.btnSwitchCamera;
    public static final int logoIBeta = R.id.logoIBeta;
    public static final int viewBgGradientTop = R.id.viewBgGradientTop;
    public static final int viewBgGradientBottom = R.id.viewBgGradientBottom;
    public static final int viewBgGradientLeft = R.id.viewBgGradientLeft;
    public static final int viewBgGradientRight = R.id.viewBgGradientRight;

    public static final int uiContainer = R.id.uiContainer;
    public static final int cameraContainer = R.id.cameraContainer;
    public static final int loadingView = R.id.loadingView;
}
