package com.telviren.idg.sdk;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The first camera-permission dialog of a screen: button A (onNegative) closes the screen, button
 * B (onPositive) asks for the camera again with the request code the screen's
 * onRequestPermissionsResult handles. DialogUtils also calls onConfirm and onCancel with A and B,
 * so it serves VnptIdentityActivity as it is; a screen whose A and B are the
 * other way round maps them in its subclass.
 */
public abstract class CameraPermissionCallback implements DialogUtils.Callback {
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

    @Override
    public void onNegative() {
        close();
    }

    @Override
    public void onPositive() {
        askAgain();
    }
}
