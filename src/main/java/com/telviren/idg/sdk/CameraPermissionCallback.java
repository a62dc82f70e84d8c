/*
 * Dialog callback for the camera permission. The negative button finishes the activity; the
 * positive one asks for CAMERA again with the stored request code, and the answer arrives in that
 * activity's onRequestPermissionsResult.
 */
package com.telviren.idg.sdk;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The first camera-permission dialog of a screen: button A (onNegative) closes the screen, button
 * B (onPositive) asks for the camera again with the request code the screen's
 * onRequestPermissionsResult handles ({@link #REQUEST_CODE} unless the screen gives its own).
 */
public class CameraPermissionCallback implements DialogUtils.Callback {
    public static final int REQUEST_CODE = 20190;

    private final Activity activity;
    private final int requestCode;

    public CameraPermissionCallback(Activity activity) {
        this(activity, REQUEST_CODE);
    }

    /**
     * A screen passes its own code when its onRequestPermissionsResult listens for a different
     * one.
     */
    public CameraPermissionCallback(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onNegative() {
        activity.finish();
    }

    @Override
    public void onPositive() {
        // The request goes through the activity, so only its onRequestPermissionsResult sees the
        // answer.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }
}
