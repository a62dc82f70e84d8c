package com.telviren.idg.sdk;

import android.app.Activity;

/** The camera-permission dialog of the rear screen, with its own request code. */
public class PermissionDialogListener extends CameraPermissionCallback {
    public PermissionDialogListener(Activity activity) {
        super(activity, 20210);
    }
}
