/*
 * STAND-IN for the phone's cameras under Robolectric (a device can't be had). It plays the
 * hardware side of view.CameraController through Robolectric's camera shadow: install() puts a back
 * camera (id 0) and a front camera (id 1) in the phone, both mounted upright; show() brings up the
 * preview's display surface, as the phone's screen does, and has the open camera film a scene made
 * from an image file for ten preview frames (NV21 at the camera's preview size, each once the
 * controller is free for it, about 30 ms apart; show() returns once the last one is handled):
 * the picture, scaled to a share of the frame's width, in the middle of a dark table. The
 * controller and the fragments do the rest as on a phone. Nothing here recognises anything.
 */
package com.telviren.idg.sdk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.telviren.idg.sdk.view.CameraController;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public final class CameraFeed {
    /** The table the picture lies on. */
    public static final Color GROUND = new Color(45, 45, 50);
    /** How long a scene is filmed: frames, and milliseconds between them. */
    public static final int FRAMES = 10;
    public static final int FRAME_GAP = 30;

    private CameraFeed() {
    }

    public static void install() {
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
    }

    /**
     * Films the picture in imagePath taking the share width (0..1] of the frame's width with the
     * controller's camera; false when the camera isn't previewing (closed, no permission, no
     * surface).
     */
    public static boolean show(CameraController controller, String imagePath, double width) throws IOException, InterruptedException {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(controller.previewView).getFakeSurfaceHolder();
        // Only surfaceCreated is sent here, whereas Android always follows it with at least one
        // surfaceChanged call carrying the surface's format and size, so nothing the controller
        // does in surfaceChanged is triggered by this call.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        Camera camera = controller.camera;
        if (camera == null || !shadowOf(camera).isPreviewing()) return false;
        BufferedImage picture = ImageIO.read(new File(imagePath));
        if (picture == null) throw new IOException("not an image: " + imagePath);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = nv21(scene(picture, size.width, size.height, width));
        AtomicBoolean busy = ReflectionHelpers.getField(controller, "busy");
        for (int i = 0; i < FRAMES && shadowOf(camera).isPreviewing(); i++) {
            // Each frame comes once the controller is free for it, so a slow machine sees the whole scene too.
            awaitFree(busy);
            // The frame goes straight to the preview callback on this calling thread. On a device,
            // Camera delivers frames on the looper of the thread that opened the camera.
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(FRAME_GAP);
        }
        awaitFree(busy); // the scene is over once its last frame has been handled
        return true;
    }

    private static void awaitFree(AtomicBoolean busy) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; busy.get() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static Camera.CameraInfo info(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 0;
        return info;
    }

    private static BufferedImage scene(BufferedImage picture, int w, int h, double width) {
        BufferedImage scene = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scene.createGraphics();
        g.setColor(GROUND);
        g.fillRect(0, 0, w, h);
        int pw = (int) Math.round(w * width);
        int ph = pw * picture.getHeight() / picture.getWidth();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(picture, (w - pw) / 2, (h - ph) / 2, pw, ph, null);
        g.dispose();
        return scene;
    }

    /** JPEG (full range) YUV 4:2:0, V before U: what the camera hands the preview callback. */
    private static byte[] nv21(BufferedImage scene) {
        int w = scene.getWidth(), h = scene.getHeight();
        byte[] out = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = scene.getRGB(x, y), r = c >> 16 & 0xFF, g = c >> 8 & 0xFF, b = c & 0xFF;
                out[y * w + x] = (byte) clamp(0.299 * r + 0.587 * g + 0.114 * b);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int chroma = w * h + (y >> 1) * w + x;
                    out[chroma] = (byte) clamp(0.5 * r - 0.4187 * g - 0.0813 * b + 128);
                    out[chroma + 1] = (byte) clamp(-0.1687 * r - 0.3313 * g + 0.5 * b + 128);
                }
            }
        }
        return out;
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
