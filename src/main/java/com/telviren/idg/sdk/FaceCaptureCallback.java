/*
 * Receives the STANDARD capture's full picture and the face cut from it.
 */
package com.telviren.idg.sdk;

import android.graphics.Bitmap;

/** The STANDARD face photo: the full picture and the face cut from it. */
public interface FaceCaptureCallback {
    void onCaptured(Bitmap full, Bitmap face);
}
