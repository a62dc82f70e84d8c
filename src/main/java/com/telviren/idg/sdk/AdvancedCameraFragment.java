/*
 * Routes the camera's frames to a LivenessPresenter that lives from onCreate to onDestroy. The
 * presenter reports back through the View methods, which pass guide messages, steps and failures
 * to captureListener, and the finished shots to resultListener. Both a failure and the shots stop
 * the camera's recording; the shots also mark the result screen as current first. A null listener
 * simply drops its events.
 */
package com.telviren.idg.sdk;

import android.os.Bundle;
import android.view.View;

import ai.icenter.face3d.native_lib.Utils;

import com.telviren.idg.sdk.utils.SDKEnum;

/**
 * ADVANCED face camera: the face camera whose frames go to the oval capture (LivenessPresenter,
 * the face engine). {@link #capture()} starts an attempt; captureListener hears the guide
 * messages, the steps and a failed attempt, resultListener gets the near and far shots and the 3D
 * scan. {@link #setDetectionEnabled} pauses the frames' analysis (dialogs).
 */
public class AdvancedCameraFragment extends StandardCameraFragment implements LivenessPresenter.View {
    public Face3DCallback captureListener;
    public FaceVerifyCallback resultListener;
    public LivenessPresenter livenessPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so onViewCreated can wire frames to it.
        livenessPresenter = new LivenessPresenter(requireContext(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on every camera frame goes to the presenter.
        cameraController.frameListener = livenessPresenter::onFrame;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown.
        livenessPresenter.destroy();
        super.onDestroy();
    }

    /** Starts an attempt: the far shot, the near shot, the 3D scan. */
    @Override
    public void capture() {
        livenessPresenter.start();
    }

    public void setDetectionEnabled(boolean enabled) {
        livenessPresenter.setEnabled(enabled);
    }

    @Override
    public void onGuideMessage(Utils.MESSAGE message) {
        if (captureListener != null) captureListener.onFaceGuideMessage(message);
    }

    @Override
    public void onStep(int step) {
        if (captureListener != null) captureListener.onProgress(step);
    }

    @Override
    public void onFailed(Utils.MESSAGE message) {
        if (cameraController != null) cameraController.stopRecording();
        // The failure is reported as the name of its MESSAGE constant.
        if (captureListener != null) captureListener.onStepComplete(message.name());
    }

    @Override
    public void onShots(String nearPath, String farPath, String scanPath) {
        if (cameraController != null) cameraController.stopRecording();
        // Marked as the result screen before handing on the shots, so Back from then on returns
        // what is known.
        setCurrentFragment(SDKEnum.UIFragmentEnum.RESULT.getValue());
        // The paths go in the order near shot, far shot, 3D scan.
        if (resultListener != null) resultListener.submitVerification(nearPath, farPath, scanPath);
    }

    @Override
    public void switchCamera() {
        if (cameraController != null) cameraController.switchCamera();
    }
}
