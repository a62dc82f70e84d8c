package com.telviren.idg.sdk;

import android.app.Activity;

/** The camera-permission dialog's buttons, by the names the screen gives them. */
public class PermissionRequestCallback extends CameraPermissionCallback implements DialogUtils.Callback {
    public PermissionRequestCallback(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    @Override
    public void onConfirm() {
        close();
    }

    @Override
    public void onCancel() {
        askAgain();
    }
}
