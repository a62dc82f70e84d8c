package com.telviren.idg.sdk;

/**
 * The full eKYC screen's name for the ADVANCED help with the video (FaceOvalHelpFragment); its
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
