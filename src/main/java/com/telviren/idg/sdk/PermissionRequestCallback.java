package com.telviren.idg.sdk;

import android.app.Activity;

/** The camera-permission dialog of the full eKYC screen. */
public class PermissionRequestCallback extends CameraPermissionCallback {
    public PermissionRequestCallback(Activity activity) {
        super(activity, REQUEST_CODE);
    }
}
