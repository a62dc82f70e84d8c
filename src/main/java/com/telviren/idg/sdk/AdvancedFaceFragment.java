package com.telviren.idg.sdk;

import n8.Face3DCallback;
import n8.FaceVerifyCallback;

/**
 * VnptIdentityActivity's ADVANCED face camera (AdvancedCameraFragment): listener
 * hears the guide messages, steps and failed attempts, faceListener gets the shots.
 */
public class AdvancedFaceFragment extends AdvancedCameraFragment {
    public Face3DCallback listener;
    public FaceVerifyCallback faceListener;

    @Override
    protected Face3DCallback reports() {
        return listener;
    }

    @Override
    protected FaceVerifyCallback shots() {
        return faceListener;
    }

    /** Pauses (false) or resumes the face detection. */
    public void setEnabled(boolean enabled) {
        setDetectionEnabled(enabled);
    }

    /** Starts the oval capture (capture). */
    public void start() {
        capture();
    }
}
