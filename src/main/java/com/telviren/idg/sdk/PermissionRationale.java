package com.telviren.idg.sdk;

import android.app.Activity;

/** The camera-permission dialog of the documents screen. */
public class PermissionRationale extends CameraPermissionCallback {
    public PermissionRationale(Activity activity) {
        super(activity, REQUEST_CODE);
    }
}
