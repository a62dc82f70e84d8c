package com.telviren.idg.sdk;

import android.app.Activity;

/** The camera-permission dialog of the portrait screen. */
public class PortraitPermissionCallback extends CameraPermissionCallback {
    public PortraitPermissionCallback(Activity activity) {
        super(activity, REQUEST_CODE);
    }
}
