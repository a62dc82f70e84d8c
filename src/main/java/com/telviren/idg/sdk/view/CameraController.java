/*
 * Wraps android.hardware.Camera. startPreview opens and configures a camera and starts the preview
 * only once surfaceCreated has marked the surface ready, so the two may happen in either order.
 * onPreviewFrame runs on the camera's callback thread and passes at most one frame at a time,
 * guarded by busy, to a single worker thread. The worker turns the NV21 data into an upright
 * Bitmap and hands it to a pending picture listener first, otherwise to frameListener. Recording
 * unlocks the camera for MediaRecorder and locks it again when recording stops or fails.
 */
package com.telviren.idg.sdk.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.telviren.idg.sdk.utils.SDKEnum;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The eKYC screens' camera, shared by every camera fragment (the document camera
 * ControllerFragment, the QR camera, the STANDARD and ADVANCED face cameras). It shows the preview
 * in an {@link AutoFitSurfaceView}, hands the preview frames to the fragment as Bitmaps, takes
 * pictures and records video. It drives the phone's camera (android.hardware.Camera).
 *
 * <pre>
 * // in onViewCreated: the preview view of the fragment's layout and SDKEnum.CameraTypeEnum's value
 * CameraController camera = new CameraController(previewView, SDKEnum.CameraTypeEnum.BACK.getValue());
 * camera.frameListener = frame -&gt; ...;   // each preview frame it has time for (see below)
 * camera.configListener = config -&gt; ...; // main thread: the preview's size and top on screen,
 *                                          // e.g. session.cameraConfigSubject::onNext
 * camera.startPreview();    // onResume, and again once the CAMERA permission is granted
 * camera.takePicture(picture -&gt; ...);  // the next frame instead of frameListener getting it
 * camera.startRecording(path);  camera.stopRecording();  // a video of the preview (MP4)
 * camera.switchCamera();    // front &lt;-&gt; back
 * camera.stopPreview();     // onPause: stops recording and lets the camera go
 * camera.release();         // onDestroyView
 * </pre>
 * Frames and pictures are ARGB_8888 Bitmaps at the preview's full size, turned upright as the user
 * holds the phone (the front camera's are not mirrored); the listener owns each one. They arrive
 * on the controller's worker thread, one at a time: frames coming while the listener still runs
 * are dropped. The other calls belong on the main thread. Without the CAMERA permission or a
 * camera of the asked kind, startPreview does nothing.
 */
public class CameraController implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CameraController";
    /** The preview size is the largest the camera offers up to this many pixels. */
    public static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    public interface PictureListener {
        void onPicture(Bitmap picture);
    }

    public interface ConfigListener {
        void onConfig(CameraV2Preview.Config config);
    }

    public final AutoFitSurfaceView previewView;
    /** SDKEnum.CameraTypeEnum value: FRONT (0) or BACK (1). */
    public int cameraType;
    /**
     * volatile because the worker thread reads it while the main thread may replace it.
     */
    public volatile FrameListener frameListener;
    /**
     * Read only when the posted task runs, so a listener set just after startPreview still gets
     * the config.
     */
    public ConfigListener configListener;
    /** The open camera; null while closed. */
    public Camera camera;
    /** Size of the camera's frames (before turning upright) and the turn, in degrees clockwise. */
    public int previewWidth;
    public int previewHeight;
    public int rotation;

    /**
     * One thread, so frames are converted in order. release shuts it down, and onPreviewFrame
     * drops frames after that.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * True from the moment a frame is handed to the worker until its listener returns; frames that
     * arrive meanwhile are skipped.
     */
    private final AtomicBoolean busy = new AtomicBoolean();
    /**
     * Set on the main thread and cleared on the worker when the picture is delivered.
     */
    private volatile PictureListener pictureListener;
    /**
     * Whether the caller wants a preview; surfaceCreated uses it to start one that couldn't begin
     * earlier.
     */
    private boolean wanted;
    private boolean surfaceReady;
    private boolean previewing;
    /**
     * Non-null exactly while recording, which is what isRecording reports.
     */
    private MediaRecorder recorder;

    public CameraController(AutoFitSurfaceView previewView, int cameraType) {
        this.previewView = previewView;
        this.cameraType = cameraType;
        // Surface events drive beginPreview, so the callback is registered before any preview is
        // asked for.
        previewView.getHolder().addCallback(this);
    }

    /** Opens the camera and, once the preview's surface exists, starts the preview. */
    public void startPreview() {
        // Set even if open then fails, so a later surfaceCreated tries to open the camera again.
        wanted = true;
        if (camera == null && !open()) return;
        if (surfaceReady && !previewing) beginPreview();
    }

    /** Stops recording and the preview and lets the camera go (startPreview opens it again). */
    public void stopPreview() {
        wanted = false;
        // Recording ends before the camera it records from is released.
        stopRecording();
        if (camera != null) {
            // Cleared first so no more frames are delivered for a camera that is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    /**
     * Uses shutdown, not shutdownNow, so a frame already on the worker still reaches its listener;
     * later frames are dropped.
     */
    public void release() {
        stopPreview();
        previewView.getHolder().removeCallback(this);
        worker.shutdown();
    }

    public void switchCamera() {
        // Read before stopPreview, because stopPreview sets wanted to false.
        boolean running = wanted;
        stopPreview();
        cameraType = cameraType == SDKEnum.CameraTypeEnum.FRONT.getValue()
                ? SDKEnum.CameraTypeEnum.BACK.getValue() : SDKEnum.CameraTypeEnum.FRONT.getValue();
        if (running) startPreview();
    }

    /** Hands the next frame to listener (and not to frameListener). */
    public void takePicture(PictureListener listener) {
        // Only one picture can be pending: a second call before the next frame replaces the first
        // listener. Without a running preview it waits.
        pictureListener = listener;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Records what the camera shows into path (MP4); null when it can't (no camera, already recording). */
    public String startRecording(String path) {
        if (camera == null || recorder != null) return null;
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder can only use the camera once it is unlocked; every failure below locks
            // it again.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The video has the preview's unturned size, for example 1920x1080, and the
            // orientation hint makes players show it upright.
            mediaRecorder.setVideoSize(previewWidth, previewHeight);
            mediaRecorder.setVideoEncodingBitRate(2_000_000);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setOrientationHint(rotation);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.setPreviewDisplay(previewView.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
            return path;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "video not recorded", e);
            mediaRecorder.release();
            camera.lock();
            return null;
        }
    }

    public void stopRecording() {
        if (recorder == null) return;
        try {
            // MediaRecorder.stop throws when no frames were recorded, for example right after
            // start; the recorder is still released below.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "no video recorded", e);
        }
        recorder.release();
        recorder = null;
        // Locks the camera back for the preview unless stopPreview is already letting it go.
        if (camera != null) camera.lock();
    }

    // ---- the camera

    private boolean open() {
        Context context = previewView.getContext();
        // Without the permission camera stays null and wanted stays true, so a later startPreview
        // can open it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        boolean front = cameraType == SDKEnum.CameraTypeEnum.FRONT.getValue();
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        // Takes the first camera facing the asked way; the loop ends as soon as one is found.
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) id = i;
        }
        if (id < 0) {
            Log.w(TAG, "no " + (front ? "front" : "back") + " camera");
            return false;
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera " + id + " can't be opened", e);
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = largest(parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(size.width, size.height);
        // NV21 is the layout toBitmap decodes, so the two must match.
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only where the camera lists it; otherwise the camera's own focus
        // mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        previewWidth = size.width;
        previewHeight = size.height;
        int display = displayDegrees(context);
        // Back camera with sensor orientation 90: upright display gives 90, and display turned 90
        // gives (90 - 90 + 360) % 360 = 0. Front camera with orientation 270 and upright display
        // gives 270.
        rotation = front ? (info.orientation + display) % 360 : (info.orientation - display + 360) % 360;
        // The front preview is shown mirrored, so its display turn is the opposite one; for
        // example a rotation of 270 becomes 90.
        camera.setDisplayOrientation(front ? (360 - rotation) % 360 : rotation);
        // Gets the unturned width and height.
        previewView.setAspectRatio(size.width, size.height);
        return true;
    }

    private void beginPreview() {
        try {
            // If the surface can't be attached, previewing stays false and no frames arrive.
            camera.setPreviewDisplay(previewView.getHolder());
        } catch (IOException e) {
            Log.e(TAG, "no preview display", e);
            return;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        previewing = true;
        // Posted so it runs on the main thread after layout, when the view's size and window
        // position are known.
        previewView.post(() -> {
            ConfigListener listener = configListener;
            if (listener == null) return;
            int[] at = new int[2];
            previewView.getLocationInWindow(at);
            // at[1] is the view's top in the window, in pixels.
            listener.onConfig(new CameraV2Preview.Config(previewView.getWidth(), previewView.getHeight(), at[1]));
        });
    }

    private static Camera.Size largest(List<Camera.Size> sizes) {
        // Starts from the first size, so if every size is over the limit the first is used; the
        // list must not be empty. From 3840x2160, 1920x1080 and 1280x720 it picks 1920x1080, which
        // equals the limit exactly.
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            long pixels = (long) size.width * size.height;
            if (pixels <= MAX_PREVIEW_PIXELS && pixels > (long) best.width * best.height) best = size;
        }
        return best;
    }

    private static int displayDegrees(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The ROTATION constants run from 0 to 3, so ROTATION_270 (3) gives 270 degrees.
        int turn = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        return turn * 90;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Finishes a startPreview that came before the surface existed.
        if (wanted) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops and the camera stays open; the next surfaceCreated starts the
        // preview again while wanted is true.
        if (camera != null && previewing) camera.stopPreview();
        previewing = false;
    }

    // ---- the frames

    @Override
    public void onPreviewFrame(byte[] data, Camera source) {
        // The compare-and-set lets only one frame in at a time; the others are skipped, not
        // queued.
        if (data == null || worker.isShutdown() || !busy.compareAndSet(false, true)) return;
        // Copied now, so a camera switch during conversion can't mix this frame's data with the
        // new camera's sizes.
        int width = previewWidth, height = previewHeight, turn = rotation;
        try {
            worker.execute(() -> {
                try {
                    Bitmap frame = toBitmap(data, width, height, turn);
                    PictureListener picture = pictureListener;
                    FrameListener listener = frameListener;
                    // A pending picture takes this frame, so frameListener skips it.
                    if (picture != null) {
                        pictureListener = null;
                        picture.onPicture(frame);
                    } else if (listener != null) {
                        listener.onFrame(frame);
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "frame lost", e);
                } finally {
                    // Cleared even when conversion or a listener throws, so later frames are not
                    // blocked.
                    busy.set(false);
                }
            });
        } catch (RejectedExecutionException released) {
            // The worker shut down between the check above and execute, so busy is cleared here
            // instead.
            busy.set(false);
        }
    }

    /** An NV21 frame of width x height as an ARGB_8888 Bitmap turned clockwise by turn degrees. */
    public static Bitmap toBitmap(byte[] nv21, int width, int height, int turn) {
        // NV21 holds width*height luma bytes and then half as many chroma bytes, so 1920x1080
        // needs 3,110,400 bytes.
        if (nv21.length < width * height * 3 / 2) {
            throw new IllegalArgumentException("an NV21 frame of " + width + "x" + height + " needs " + width * height * 3 / 2 + " bytes, not " + nv21.length);
        }
        // A turn of 90 or 270 swaps width and height in the output.
        boolean across = turn % 180 != 0;
        int outWidth = across ? height : width;
        int outHeight = across ? width : height;
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xFF;
                // V and U alternate at half resolution, one pair per 2x2 block; pixel x=5, y=3
                // reads from width*height + 1*width + 4.
                int chroma = width * height + (y >> 1) * width + (x & ~1);
                int v = (nv21[chroma] & 0xFF) - 128;
                int u = (nv21[chroma + 1] & 0xFF) - 128;
                // Fixed-point YUV to RGB, with each coefficient over 1024: 1436 is about 1.402,
                // and 352, 731 and 1815 are about 0.344, 0.714 and 1.772.
                int r = clamp(luma + (1436 * v >> 10));
                int g = clamp(luma - ((352 * u + 731 * v) >> 10));
                int b = clamp(luma + (1815 * u >> 10));
                int outX, outY;
                // Any turn other than 90, 180 or 270 leaves the pixels where they are.
                switch (turn) {
                    // For 90 with a 4x2 frame, source pixel (0,0) lands at (1,0): source rows
                    // become output columns, right to left.
                    case 90: outX = height - 1 - y; outY = x; break;
                    case 180: outX = width - 1 - x; outY = height - 1 - y; break;
                    case 270: outX = y; outY = width - 1 - x; break;
                    default: outX = x; outY = y;
                }
                argb[outY * outWidth + outX] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(argb, 0, outWidth, 0, 0, outWidth, outHeight);
        return bitmap;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
