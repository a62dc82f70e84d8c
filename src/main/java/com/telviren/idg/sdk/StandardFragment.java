package com.telviren.idg.sdk;

/** The full eKYC screen's name for the STANDARD face camera (StandardCameraFragment). */
public class StandardFragment extends StandardCameraFragment {
    /** Takes the face photo (capture). */
    public void start() {
        capture();
    }
}
