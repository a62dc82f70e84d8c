package com.telviren.idg.sdk;

import android.app.Activity;

/**
 * The camera-permission dialog of the front screen, which shows it with DialogUtils.showMessage and
 * so names button A onPositive and button B onNegative.
 */
public class ActivityDialogCallback extends CameraPermissionCallback implements DialogUtils.DialogCallback {
    public ActivityDialogCallback(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    @Override
    public void onPositive() {
        close();
    }

    @Override
    public void onNegative() {
        askAgain();
    }
}
