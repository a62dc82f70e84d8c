package com.telviren.idg.sdk;

import android.app.Activity;

/** The camera-permission dialog's buttons, by the names the screen gives them. */
public class QrPermissionCallback extends CameraPermissionCallback implements DialogUtils.Callback {
    public QrPermissionCallback(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    @Override
    public void onNegative() {
        close();
    }

    @Override
    public void onPositive() {
        askAgain();
    }
}
