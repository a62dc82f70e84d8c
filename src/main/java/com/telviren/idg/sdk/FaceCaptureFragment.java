/*
 * Shows the STANDARD face-capture overlay and turns the camera's picture into a face crop. The
 * capture button disables itself and asks captureListener to start the camera. The screen then
 * passes the picture to onPictureTaken, which crops the centre square, marks the flow as at RESULT
 * and hands both bitmaps to resultListener. Both listeners are set by the owning screen; while one
 * is null, its button or the result delivery does nothing.
 */
package com.telviren.idg.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.widget.EkycToolbar;

import vnpt.it3.econtract.R;

/**
 * STANDARD face photo, over the camera: a circle to put the face in, a capture button
 * (captureListener.startCapture: the screen has the camera take the picture) and a help button
 * (captureListener.reinitialize). The camera hands its picture to {@link #onPictureTaken}, and the
 * full picture with the face cut from it go to resultListener.
 */
public class FaceCaptureFragment extends BaseEkycFragment {
    /** The overlay's buttons. */
    public interface Listener {
        void startCapture();

        void reinitialize();
    }

    /** The circle's diameter as a part of the picture's shorter side (as CircleFocusView draws it). */
    public static final float FACE_SIZE = 0.85f;

    public Listener captureListener;
    public FaceCaptureCallback resultListener;
    public View captureButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_face_capture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EkycToolbar toolbar = view.findViewById(R.id.faceCaptureToolbar);
        toolbar.setText(R.string.ekyc_face_help_title);
        toolbar.setOnClickListener(v -> requireActivity().onBackPressed());
        view.findViewById(R.id.faceCaptureHelp).setOnClickListener(v -> {
            if (captureListener != null) captureListener.reinitialize();
        });
        captureButton = view.findViewById(R.id.faceCaptureButton);
        captureButton.setOnClickListener(v -> {
            if (captureListener == null) return;
            // Disabled before the capture starts so repeated taps can't start two captures; only
            // onResume enables it again.
            captureButton.setEnabled(false);
            captureListener.startCapture();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled each time the fragment comes back, for example after returning from help or
        // from a failed attempt.
        captureButton.setEnabled(true);
        // Records Capture_Face_Basic and PORTRAIT_BASIC_SCREEN as the last step, and enterStep
        // also sets the current fragment to PORTRAIT.
        FaceHelpFragment.enterStep(SDKEnum.LastStepEnum.Capture_Face_Basic, SDKEnum.StepIdEnum.PORTRAIT_BASIC_SCREEN);
    }

    /**
     * The camera's picture: the face is the square under the circle, at the picture's centre. The
     * capture is done, so Back now returns what is known.
     */
    public void onPictureTaken(Bitmap picture) {
        // The crop is the centred square under the circle; for a 1080x1920 picture, side =
        // round(1080 × 0.85) = 918, x = (1080 − 918) / 2 = 81 and y = (1920 − 918) / 2 = 501.
        int side = Math.round(Math.min(picture.getWidth(), picture.getHeight()) * FACE_SIZE);
        Bitmap face = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        // Set to RESULT before the listener runs, so code the listener starts already sees the
        // capture as done.
        setCurrentFragment(SDKEnum.UIFragmentEnum.RESULT.getValue());
        if (resultListener != null) resultListener.onCaptured(picture, face);
    }
}
