/*
 * Owns the front CameraController for the view's lifetime: it is built in onViewCreated, started
 * on resume, stopped on pause, and released and nulled with the view, so every entry point checks
 * for null. The preview's config callback feeds the host session and may start the face video.
 * capture asks for one picture, which comes back on the main thread, ends the recording and goes
 * to the overlay.
 */
package com.telviren.idg.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.view.CameraController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import vnpt.it3.econtract.R;

/**
 * The face camera (the front one), in the screen's camera slot: its preview runs while the
 * fragment is resumed and the camera may be used, its size goes to the screen's
 * EkycSession.cameraConfigSubject once it runs, and then it records "video_face.mp4" when the host
 * asks for the face video (until the photo or the oval capture's end). STANDARD: {@link #capture()} takes a picture and hands it to the photo
 * overlay in the UI slot (FaceCaptureFragment.onPictureTaken).
 */
public class StandardCameraFragment extends BaseEkycFragment {
    public CameraController cameraController;

    @Override
    public boolean usesCameraSlot() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_face_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraController = new CameraController(view.findViewById(R.id.faceCameraPreview), SDKEnum.CameraTypeEnum.FRONT.getValue());
        // Runs once the preview is configured, and the config reaches the host session before
        // recording starts.
        cameraController.configListener = config -> {
            // With no host activity the config is not forwarded, but recording may still start.
            if (getHostActivity() != null) getHostActivity().session.cameraConfigSubject.onNext(config);
            startVideo();
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public void onPause() {
        cameraController.stopPreview();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        cameraController.release();
        // Nulled so that startCamera and capture return without doing anything once the view is
        // gone.
        cameraController = null;
        super.onDestroyView();
    }

    /** Starts the preview; nothing happens without the CAMERA permission. */
    public void startCamera() {
        if (cameraController != null) cameraController.startPreview();
    }

    /** The preview runs: the face video starts when the host asks for it. */
    private void startVideo() {
        // The isRecording check keeps a repeated config callback from starting a second recording
        // while one is running.
        if (SDKSettings.isRecordVideoFace && isAdded() && cameraController != null && !cameraController.isRecording()) {
            cameraController.startRecording(FileUtils.getVideoPath(requireContext(), "video_face.mp4"));
        }
    }

    /** Takes the next frame as the face photo. */
    public void capture() {
        if (cameraController == null) return;
        // The picture is moved to the main thread because onPicture uses the fragment manager.
        cameraController.takePicture(picture -> AndroidSchedulers.mainThread().scheduleDirect(() -> onPicture(picture)));
    }

    private void onPicture(Bitmap picture) {
        // The picture may arrive after the fragment has left, and requireFragmentManager would
        // then throw.
        if (!isAdded()) return;
        if (cameraController != null) cameraController.stopRecording();
        // Only a FaceCaptureFragment in the UI slot gets the picture; if anything else is there,
        // the picture is dropped.
        Fragment overlay = requireFragmentManager().findFragmentById(R.id.uiContainer);
        if (overlay instanceof FaceCaptureFragment) ((FaceCaptureFragment) overlay).onPictureTaken(picture);
    }
}
