package com.telviren.idg.sdk;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The first camera-permission dialog of a screen: one button closes the screen, the other asks
 * for the camera again with the request code the screen's onRequestPermissionsResult handles.
 * Each screen's subclass maps its own button names onto these two.
 */
public abstract class CameraPermissionCallback {
    public static final int REQUEST_CODE = 20190;

    private final Activity activity;
    private final int requestCode;

    protected CameraPermissionCallback(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    protected void close() {
        activity.finish();
    }

    protected void askAgain() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }
}
