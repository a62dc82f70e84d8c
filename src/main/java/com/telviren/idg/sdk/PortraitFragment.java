package com.telviren.idg.sdk;

import n8.FaceCaptureCallback;

/**
 * VnptIdentityActivity's STANDARD face photo (FaceCaptureFragment): its listener
 * takes the buttons (onFaceReady to capture, onIntroDone for the help), its faceListener the
 * photo (FaceCaptureCallback.onCaptured).
 */
public class PortraitFragment extends FaceCaptureFragment {
    public interface Listener extends FaceCaptureFragment.Listener {
        void onFaceReady();

        void onIntroDone();

        @Override
        default void startCapture() {
            onFaceReady();
        }

        @Override
        default void reinitialize() {
            onIntroDone();
        }
    }

    public Listener listener;
    public FaceCaptureCallback faceListener;

    @Override
    protected FaceCaptureFragment.Listener buttons() {
        return listener;
    }

    @Override
    protected FaceCaptureCallback photoListener() {
        return faceListener;
    }
}
