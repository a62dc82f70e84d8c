/*
 * Runs one face capture at a time on the camera's worker thread. onFrame hands frames to analyse
 * while started and enabled, and analyse moves step from far to near to done as the engine
 * answers. Every message to the view goes through post, so it runs on the main thread and destroy
 * can drop any that are still queued. start must come before any analysis, and failure or
 * completion clears started, so a new attempt needs another start.
 */
package com.telviren.idg.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import ai.icenter.face3d.native_lib.Face3DConfig;
import ai.icenter.face3d.native_lib.Face3DWrapper;
import ai.icenter.face3d.native_lib.Utils;

import com.telviren.idg.sdk.utils.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The oval capture (ADVANCED) with the face engine (Face3DWrapper): once started it hands each
 * camera frame to the engine and, from its answers, takes the far shot (the face fits: step 0,
 * the small oval), then the near shot (the engine's liveness sees the face come nearer: step 1,
 * the large oval), then the 3D scan (step 2), and hands on the files "far_portrait_preview" and
 * "near_portrait_preview" (images) and "3DFace_portrait.3dobj" (the encrypted scan; none when the
 * engine gives no scan). LIVENESS_FAILED or TIME_EXCEED ends the attempt.
 *
 * <p>Frames come on the camera's worker thread, one at a time; what the view is told goes to it
 * on the main thread.
 */
public class LivenessPresenter {
    /**
     * These are the values given to View.onStep. STEP_FAR makes analyse call process, and any
     * later step makes it call processLiveness.
     */
    public static final int STEP_FAR = 0;
    public static final int STEP_NEAR = 1;
    public static final int STEP_DONE = 2;

    /** The camera fragment. */
    public interface View {
        /** The engine's answer on the face's place, for the guide text. */
        void onGuideMessage(Utils.MESSAGE message);

        void onStep(int step);

        /** The attempt failed with the engine's message; a new one needs start again. */
        void onFailed(Utils.MESSAGE message);

        void onShots(String nearPath, String farPath, String scanPath);

        void switchCamera();
    }

    private final Context context;
    private final View view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * volatile because setEnabled can be called from a thread other than the camera's worker
     * thread, which reads this flag for every frame.
     */
    private volatile boolean enabled = true;
    private volatile boolean started;
    private int step = STEP_FAR;
    private String farPath = "";

    public LivenessPresenter(Context context, View view) {
        this.context = context.getApplicationContext();
        this.view = view;
    }

    /** Starts an attempt at the far shot, with a fresh engine (it keeps the faces of one attempt). */
    public void start() {
        // Cleared first so that frames arriving while the engine is recreated and the step is
        // reset are not analysed; it is set again only as the last step.
        started = false;
        Face3DWrapper.createInstance(context, new Face3DConfig());
        step = STEP_FAR;
        farPath = "";
        started = true;
    }

    /** Pauses (false) or resumes the frames' analysis, e.g. while a dialog is open. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void switchCamera() {
        view.switchCamera();
    }

    public void onFrame(Bitmap frame) {
        if (started && enabled) analyse(frame);
        // Every frame is recycled here, whether analysed or not, so analyse writes any shot from
        // it before returning and posts nothing that holds the bitmap.
        frame.recycle();
    }

    private void analyse(Bitmap frame) {
        Utils.MESSAGE message = step == STEP_FAR ? Face3DWrapper.process(frame) : Face3DWrapper.processLiveness(frame);
        if (message == Utils.MESSAGE.LIVENESS_FAILED || message == Utils.MESSAGE.TIME_EXCEED) {
            started = false;
            post(() -> view.onFailed(message));
            return;
        }
        // LIVENESS_OK is shown as FIT, so in the guide text the near step's success reads the same
        // as the far step's fit.
        post(() -> view.onGuideMessage(message == Utils.MESSAGE.LIVENESS_OK ? Utils.MESSAGE.FIT : message));
        // Trace: step 0 with FIT saves the far shot and moves to step 1. Step 1 with FIT only
        // updates the guide text, because step 1 needs LIVENESS_OK before it takes the near shot
        // and the scan.
        if (step == STEP_FAR && message == Utils.MESSAGE.FIT) {
            Face3DWrapper.notifyCapture();
            farPath = FileUtils.saveBitmap(context, frame, "far_portrait_preview");
            step = STEP_NEAR;
            post(() -> view.onStep(STEP_NEAR));
        } else if (step == STEP_NEAR && message == Utils.MESSAGE.LIVENESS_OK) {
            Face3DWrapper.notifyCapture();
            String nearPath = FileUtils.saveBitmap(context, frame, "near_portrait_preview");
            String scanPath = saveScan(Face3DWrapper.get3DScan());
            // Copied to a local because the posted action runs later on the main thread, and a
            // start() in between would already have reset farPath to empty.
            String far = farPath;
            step = STEP_DONE;
            // Cleared so that later frames are skipped until the next start creates a new engine.
            started = false;
            post(() -> {
                view.onStep(STEP_DONE);
                view.onShots(nearPath, far, scanPath);
            });
        }
    }

    /** Writes the encrypted scan to "3DFace_portrait.3dobj"; "" when there is none. */
    private String saveScan(String scan) {
        // With no scan, onShots gets an empty scanPath instead of a path to a missing file.
        if (TextUtils.isEmpty(scan)) return "";
        String path = FileUtils.getFilePath(context, "3DFace_portrait", "3dobj");
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(scan.getBytes(StandardCharsets.UTF_8));
            return path;
        } catch (IOException e) {
            // A failed write also gives an empty path, so onShots sees it exactly as it sees no
            // scan.
            return "";
        }
    }

    private void post(Runnable action) {
        // Each scheduled action is kept in disposables so that destroy can cancel those that have
        // not run yet.
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(action));
    }

    /** Stops the capture; what was still to be told is dropped. */
    public void destroy() {
        started = false;
        // clear disposes the queued actions but leaves the container usable, so a later start can
        // post again.
        disposables.clear();
    }
}
