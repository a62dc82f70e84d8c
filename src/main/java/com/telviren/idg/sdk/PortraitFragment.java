package com.telviren.idg.sdk;

import n8.FaceCaptureCallback;
import n8.FlowListener;

/**
 * VnptIdentityActivity's STANDARD face photo (FaceCaptureFragment): its listener
 * takes the buttons (onFaceReady to capture, onIntroDone for the help), its faceListener the
 * photo (FlowListener.onPortraitCaptured).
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
    public FlowListener faceListener;

    @Override
    protected FaceCaptureFragment.Listener buttons() {
        return listener;
    }

    @Override
    protected FaceCaptureCallback photoListener() {
        return faceListener;
    }
}
