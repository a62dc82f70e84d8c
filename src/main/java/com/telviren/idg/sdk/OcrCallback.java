/*
 * Lets a screen handle only the document side it captures. The camera always calls onSideCaptured,
 * which routes by side number to one of two default no-op methods, while every listener must
 * implement onCaptureMessage.
 */
package com.telviren.idg.sdk;

import android.graphics.Bitmap;

import ai.icenter.face3d.native_lib.Utils;

/**
 * The document camera's listener (ControllerFragment.listener), on the main thread. Sides: 0 the
 * front, 1 the rear. A captured side comes as (the full picture, the card cropped from it); a
 * screen that captures one side only leaves the other side's method as it is.
 */
public interface OcrCallback {
    /** The front side (side 0). */
    default void onFrontCaptured(Bitmap full, Bitmap cropped) {
    }

    /** The rear side (side 1). */
    default void onRearCaptured(Bitmap full, Bitmap cropped) {
    }

    /** The card check of a frame of the given side; valid when it may be captured. Any thread. */
    void onCaptureMessage(Utils.MESSAGE message, boolean valid, int side);

    /** What the camera calls: the side's method above. */
    default void onSideCaptured(int side, Bitmap full, Bitmap cropped) {
        // Any side other than 0 is treated as the rear, for example side 1 or an unexpected 2.
        if (side == 0) onFrontCaptured(full, cropped);
        else onRearCaptured(full, cropped);
    }
}
