package com.telviren.idg.sdk;

import android.app.Activity;

/** The camera-permission dialog of the QR screen. */
public class QrPermissionCallback extends CameraPermissionCallback {
    public QrPermissionCallback(Activity activity) {
        super(activity, REQUEST_CODE);
    }
}
