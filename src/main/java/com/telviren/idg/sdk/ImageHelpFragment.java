package com.telviren.idg.sdk;

/**
 * VnptIdentityActivity's ADVANCED help in pictures (FaceOvalHelpV2Fragment); its
 * listener's start button is onHelpFinished.
 */
public class ImageHelpFragment extends FaceOvalHelpV2Fragment {
    public interface Listener extends FaceOvalHelpV2Fragment.Listener {
        void onHelpFinished();

        @Override
        default void onFaceLost() {
            onHelpFinished();
        }
    }
}
