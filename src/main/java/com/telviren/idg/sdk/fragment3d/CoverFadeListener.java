/*
 * Finishes the cover fade: it reads the fragment's coverView and captureListener fields directly,
 * hides the cover and then starts the capture.
 */
package com.telviren.idg.sdk.fragment3d;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.telviren.idg.sdk.utils.EkycUtils;

/**
 * The end of the oval screen's cover fade: the camera is open and the oval sized to it, so the
 * cover goes and the capture starts (the screen's startCapture).
 */
public class CoverFadeListener extends AnimatorListenerAdapter {
    private final PortraitOvalFragment fragment;

    public CoverFadeListener(PortraitOvalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The fade can end after the view is gone; in that case the cover is not touched and the
        // capture does not start.
        if (fragment.coverView == null || !EkycUtils.isAttached(fragment)) return;
        fragment.coverView.setVisibility(View.GONE);
        if (fragment.captureListener != null) fragment.captureListener.startCapture();
    }
}
