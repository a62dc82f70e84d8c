/*
 * Wraps a native face-analysis library behind static state. createInstance stores a context and
 * config, loads the library through NativeLoader and keeps the native handle that the other calls
 * pass down. The per-frame checks map native integer codes to Utils.MESSAGE. When no handle exists
 * yet, they retry initialization and return a fallback code instead of calling native code.
 * get3DScan turns the native point array into a version-prefixed, space-separated line. It
 * encrypts that line with a fresh random key and appends that key encrypted with a public key.
 * deleteInstance releases the handle and clears the stored context and config.
 */
package ai.icenter.face3d.native_lib;

import android.content.Context;
import android.graphics.Bitmap;

import com.telviren.idg.sdk.utils.CryptoUtils;
import com.telviren.idg.sdk.utils.RandomStringGenerator;

public class Face3DWrapper {
    /**
     * Zero means no native instance exists, and isInitialized tests exactly this.
     */
    public static long handle;
    public static Face3DConfig config;
    public static Context appContext;
    /**
     * True only while createInstance runs, so a repeated or nested call during that time returns
     * at once and is not queued.
     */
    public static boolean creating = false;

    public static native long init(Context context, Face3DConfig config);

    public static native int getPose(long handle, Bitmap bitmap);

    public static native int process(long handle, Bitmap bitmap);

    public static native int validate(long handle, Bitmap bitmap);

    public static native int processLiveness(long handle, Bitmap bitmap);

    public static native void deInit(long handle);

    public static native void notifyCapture(long handle);

    public static native float[] get3DScan(long handle);

    public static native int getTrackingStatus(long handle);

    /**
     * If the library fails to load, handle keeps its previous value, so from a fresh state it
     * stays zero and isInitialized stays false.
     */
    public static void initHandle() {
        NativeLoader.load();
        if (NativeLoader.loaded) {
            handle = init(appContext, config);
        }
    }

    public static boolean isInitialized() {
        return handle != 0;
    }

    /**
     * An existing handle is released before the new context and config are stored, because
     * deleteInstance nulls both fields.
     */
    public static void createInstance(Context context, Face3DConfig config) {
        if (creating) {
            return;
        }
        creating = true;
        if (isInitialized()) deleteInstance();
        Face3DWrapper.appContext = context;
        Face3DWrapper.config = config;
        initHandle();
        creating = false;
    }

    /**
     * With no handle, this tries initialization with the stored context and config but still
     * returns INVALID for this frame; the next call uses any new handle.
     */
    public static Utils.MESSAGE getPose(Bitmap bitmap) {
        if (!isInitialized()) {
            initHandle();
            return Utils.MESSAGE.INVALID;
        }
        return Utils.MESSAGE.valueOf(getPose(handle, bitmap));
    }

    /**
     * Same lazy initialization as getPose, but the fallback here is NO_FACE.
     */
    public static Utils.MESSAGE process(Bitmap bitmap) {
        if (!isInitialized()) {
            initHandle();
            return Utils.MESSAGE.NO_FACE;
        }
        return Utils.MESSAGE.valueOf(process(handle, bitmap));
    }

    public static Utils.MESSAGE processLiveness(Bitmap bitmap) {
        if (!isInitialized()) {
            initHandle();
            return Utils.MESSAGE.NO_FACE;
        }
        return Utils.MESSAGE.valueOf(processLiveness(handle, bitmap));
    }

    public static Utils.MESSAGE validate(Bitmap bitmap) {
        if (!isInitialized()) {
            initHandle();
            return Utils.MESSAGE.INVALID;
        }
        return Utils.MESSAGE.valueOf(validate(handle, bitmap));
    }

    /**
     * Zeroing handle makes later frame calls retry initHandle, which then passes the now null
     * context and config until createInstance runs again.
     */
    public static void deleteInstance() {
        deInit(handle);
        handle = 0;
        config = null;
        appContext = null;
    }

    public static void notifyCapture() {
        notifyCapture(handle);
    }

    /**
     * Unlike the frame checks, this has no initialization guard, so the current handle goes
     * straight to native code.
     */
    public static Utils.MESSAGE getTrackingStatus() {
        return Utils.MESSAGE.valueOf(getTrackingStatus(handle));
    }

    // Result: scan data encrypted with a random key, a blank line, then that key encrypted with the public key.
    public static String get3DScan() {
        float[] face3DPoints = get3DScan(handle);
        StringBuilder facePointProtobuf = new StringBuilder();
        // Example: if getVersion returns v and the points are {1.0, 2.5}, the text becomes "v 1.0
        // 2.5", with no trailing space after the last point.
        facePointProtobuf.append(Utils.getVersion()).append(" ");
        for (int i = 0; i < face3DPoints.length; i++) {
            facePointProtobuf.append(face3DPoints[i]);
            if (i != face3DPoints.length - 1) facePointProtobuf.append(" ");
        }

        // The 16 random characters, as bytes in the platform charset, serve as the symmetric key.
        byte[] randomString = RandomStringGenerator.generate(16).getBytes();
        String result = null;
        try {
            // Newlines are removed from the ciphertext so that the "\n\n" separator is the only
            // blank line between content and key.
            String content = CryptoUtils.encryptWithKey(randomString, facePointProtobuf.toString()).replaceAll("\n", "");
            byte[] key = CryptoUtils.encryptWithPublicKey(Face3DEncryption.getPublicKey(), randomString);
            result = content + "\n\n" + new String(key, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String get3DScan(StringBuilder logRecord) {
        float[] face3DPoints = get3DScan(handle);
        StringBuilder facePointProtobuf = new StringBuilder();
        facePointProtobuf.append(Utils.getVersion()).append(" ");
        for (int i = 0; i < face3DPoints.length; i++) {
            facePointProtobuf.append(face3DPoints[i]);
            if (i != face3DPoints.length - 1) facePointProtobuf.append(" ");
        }

        // The log record is appended after a LOG_RECORD marker line, so it is encrypted together
        // with the points under the same key.
        facePointProtobuf.append("\nLOG_RECORD\n").append(logRecord);

        byte[] randomString = RandomStringGenerator.generate(16).getBytes();
        String result = null;
        try {
            String content = CryptoUtils.encryptWithKey(randomString, facePointProtobuf.toString()).replaceAll("\n", "");
            byte[] key = CryptoUtils.encryptWithPublicKey(Face3DEncryption.getPublicKey(), randomString);
            result = content + "\n\n" + new String(key, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
