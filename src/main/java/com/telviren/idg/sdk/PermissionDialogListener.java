package com.telviren.idg.sdk;

import android.app.Activity;

/** The camera-permission dialog's buttons, by the names the screen gives them. */
public class PermissionDialogListener extends CameraPermissionCallback implements DialogUtils.Listener {
    public PermissionDialogListener(Activity activity) {
        super(activity, 20210);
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
