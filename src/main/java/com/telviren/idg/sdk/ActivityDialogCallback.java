package com.telviren.idg.sdk;

import android.app.Activity;

/** The camera-permission dialog's buttons, by the names the screen gives them. */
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
