package com.telviren.idg.sdk;

/** VnptIdentityActivity's STANDARD face camera (StandardCameraFragment). */
public class StandardFragment extends StandardCameraFragment {
    /** Takes the face photo (capture). */
    public void start() {
        capture();
    }
}
