/*
 * Runs the document camera and decides when a frame becomes a captured side. Frames arrive on the
 * camera's worker thread and read the volatile flags that the main thread sets, while a capture is
 * handed back to the main thread through mainHandler. The camera is built in onViewCreated,
 * previewed between onResume and onPause, and released in onDestroyView. The face engine behind
 * validate is created once per process.
 */
package com.telviren.idg.sdk;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.view.CameraController;

import java.util.concurrent.atomic.AtomicInteger;

import ai.icenter.face3d.native_lib.Face3DConfig;
import ai.icenter.face3d.native_lib.Face3DWrapper;
import ai.icenter.face3d.native_lib.Utils;
import vnpt.it3.econtract.R;

/**
 * The document camera, in the camera slot under the card frame. Every frame it has time for is
 * checked for the card (Face3DWrapper.validate) and the answer goes to the listener
 * (onCaptureMessage). The first valid frame of the current side ({@link #cardSide}: 0 front, 1 rear)
 * is captured: the full picture and the card cut from it (the frame's middle
 * {@link #GUIDE_WIDTH} of its width, card shaped, where the card frame shows) go to the listener
 * on the main thread (onSideCaptured), the cut's top-left corner into the screen's cropParams.
 * Then capture waits until startCapture arms it again (for the next side) and a frame without a
 * valid card has been seen (the card was turned over), so one side isn't taken twice. While
 * capture is disabled (a dialog is up) frames are not checked. When the document video is asked
 * (SDKSettings.recordVideo) the camera records {@link #VIDEO_FILE} once the preview runs, until
 * stopRecording.
 */
public class ControllerFragment extends BaseEkycFragment {
    /** The card frame's share of the width, as in ekyc_fragment_card. */
    public static final float GUIDE_WIDTH = 0.9f;
    /** Width over height of an ID card (85.6 x 54 mm). */
    public static final float CARD_ASPECT = 1.586f;
    /**
     * File name passed to FileUtils.getVideoPath for the document video.
     */
    public static final String VIDEO_FILE = "video_ocr.mp4";

    public OcrCallback listener;
    /**
     * An AtomicInteger because the side is written on the main thread and read by the worker per
     * frame.
     */
    public final AtomicInteger cardSide = new AtomicInteger();
    public CameraController cameraController;

    /**
     * Used to move a capture's delivery to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because setCaptureEnabled writes it on the main thread and onFrame reads it on the
     * worker.
     */
    private volatile boolean enabled = true;
    /**
     * Cleared by a capture and by pause, set again by startCapture.
     */
    private volatile boolean armed = true;
    /** A frame without a valid card was seen since the last capture (the card was turned over). */
    private volatile boolean cardMoved = true;
    /**
     * Once set, startVideo never starts recording again, even on a later camera configuration.
     */
    private boolean videoStopped;

    public static ControllerFragment newInstance() {
        return new ControllerFragment();
    }

    @Override
    public boolean usesCameraSlot() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_controller, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The engine is created with the application context, only when none exists, and is shared
        // by later fragments.
        if (!Face3DWrapper.isInitialized()) {
            Face3DWrapper.createInstance(requireContext().getApplicationContext(), new Face3DConfig());
        }
        // The document camera always uses the back camera.
        cameraController = new CameraController(view.findViewById(R.id.cameraPreview), SDKEnum.CameraTypeEnum.BACK.getValue());
        cameraController.frameListener = this::onFrame;
        // This may fire on every camera configuration; startVideo's checks keep it to one
        // recording.
        cameraController.configListener = config -> startVideo();
        onViewsInitialized();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview runs whenever the fragment is resumed; frames are simply dropped until
        // capture is armed.
        cameraController.startPreview();
    }

    @Override
    public void onPause() {
        cameraController.stopPreview();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        cameraController.release();
        // Cleared so startCapture, pause and stopRecording called after the view is gone skip the
        // camera.
        cameraController = null;
        onViewsReleased();
        super.onDestroyView();
    }

    // ---- the screens' calls

    public void setCaptureEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Arms capture for the current side and runs the camera (once the permission is there). */
    public void startCapture() {
        // Armed even when not resumed; onResume then starts the preview.
        armed = true;
        // The isResumed check avoids starting the preview while paused.
        if (cameraController != null && isResumed()) cameraController.startPreview();
    }

    /** Stops capturing and lets the camera go: the last side is taken. */
    public void pause() {
        // Disarming first stops a frame already on the worker from being captured.
        armed = false;
        if (cameraController != null) cameraController.stopPreview();
    }

    /** Ends the document video. */
    public void stopRecording() {
        // The flag is set before the stop, so a configuration arriving later cannot restart
        // recording.
        videoStopped = true;
        if (cameraController != null) cameraController.stopRecording();
    }

    // ---- the frames

    private void startVideo() {
        // Records only when video is asked, not yet stopped, the fragment is attached, the camera
        // exists and it is not already recording.
        if (SDKSettings.recordVideo && !videoStopped && isAdded() && cameraController != null && !cameraController.isRecording()) {
            cameraController.startRecording(FileUtils.getVideoPath(requireContext(), VIDEO_FILE));
        }
    }

    /** A frame on the camera's worker thread. */
    private void onFrame(Bitmap frame) {
        // The listener is read once into a local, so the check and both calls use the same one
        // even if the field changes meanwhile.
        OcrCallback target = listener;
        // Frames that are disabled or unarmed are not validated at all.
        if (!enabled || !armed || target == null) return;
        // The side is read before validating, so the message and the capture carry the side this
        // frame was checked for.
        int side = cardSide.get();
        Utils.MESSAGE message = Face3DWrapper.validate(frame);
        boolean valid = message == Utils.MESSAGE.CARD_VALID;
        // Every checked frame is reported, whether valid or not.
        target.onCaptureMessage(message, valid, side);
        // Any invalid frame counts as the card having been moved.
        if (!valid) cardMoved = true;
        // armed is checked again because pause may clear it during validate. For example, after
        // the front is captured (armed and cardMoved both false), startCapture arms again, but
        // valid frames of the card still showing fail on cardMoved. One invalid frame while the
        // card is turned sets cardMoved, and the next valid frame is taken as the rear.
        if (!valid || !armed || !cardMoved) return;
        // Both flags are cleared on the worker before posting, so following frames cannot capture
        // again.
        armed = false;
        cardMoved = false;
        Rect guide = guide(frame.getWidth(), frame.getHeight());
        // The card is cut from the frame here on the worker, using the same rectangle that guide
        // gives.
        Bitmap card = Bitmap.createBitmap(frame, guide.left, guide.top, guide.width(), guide.height());
        mainHandler.post(() -> {
            BaseOcrActivity host = getHostActivity();
            // If the fragment was detached before the post ran, the capture is dropped and armed
            // stays false until startCapture.
            if (!isAdded()) return;
            if (host != null) {
                // Only the top-left corner is stored; the size follows from guide for the same
                // frame size.
                host.cropParams[0] = guide.left;
                host.cropParams[1] = guide.top;
            }
            target.onSideCaptured(side, frame, card);
        });
    }

    /** Where the card frame shows in a width x height frame. */
    public static Rect guide(int width, int height) {
        // For example, 720x1280: w is 648, h is round(648 / 1.586) = 409, left is 36 and top is
        // 435, giving Rect(36, 435, 684, 844).
        int w = Math.round(width * GUIDE_WIDTH);
        // The cap keeps the rectangle inside wide frames. For 1280x720, w is 1152 and round(1152 /
        // 1.586) is 726, which is capped to 720, so the card's shape is not kept there.
        int h = Math.min(height, Math.round(w / CARD_ASPECT));
        // Integer division rounds down, so an odd margin leaves the extra pixel on the right or
        // bottom.
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }
}
