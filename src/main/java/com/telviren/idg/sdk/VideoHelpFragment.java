package com.telviren.idg.sdk;

/**
 * VnptIdentityActivity's ADVANCED help with the video (FaceOvalHelpFragment); its
 * listener's start button is onBack.
 */
public class VideoHelpFragment extends FaceOvalHelpFragment {
    public interface Listener extends FaceOvalHelpFragment.Listener {
        void onBack();

        @Override
        default void onFaceFailed() {
            onBack();
        }
    }
}
