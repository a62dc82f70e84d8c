/*
 * Wraps a native QR detector behind a lazily created, process-wide singleton. initModels copies
 * four model files from assets into a folder under the app's files directory, then passes their
 * paths to native init, whose return code becomes initState. detectQRCodes passes raw RGB bytes to
 * native detection only when initState is 0 and otherwise returns an empty list, so initModels
 * must succeed first. If the native library cannot be loaded, the static initializer throws
 * UnsupportedOperationException.
 */
package com.telviren.ic.scanqr;

import android.content.Context;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeChatQRCodeDetector {
    /**
     * -1 before any init; afterwards the native init return code, where only 0 means ready.
     */
    public int initState = -1;
    /**
     * Volatile so the unlocked null check in getInstance sees a fully built instance.
     */
    public static volatile WeChatQRCodeDetector instance;

    public static class Result extends DecodeResult {
        public Result(String text, Rect rect) {
            super(text, rect);
        }
    }

    private native Result[] detectRGBNative(byte[] rgb, int width, int height);

    private native int init(String detectProto, String detectModel, String srProto, String srModel);

    static {
        try {
            System.loadLibrary("wechatqrcode");
        } catch (UnsatisfiedLinkError e) {
            throw new UnsupportedOperationException("Library not found: " + e.getMessage());
        } catch (SecurityException e) {
            throw new UnsupportedOperationException("Security exception: " + e.getMessage());
        } catch (Exception e) {
            throw new UnsupportedOperationException("Unexpected error: " + e.getMessage());
        }
    }

    public static WeChatQRCodeDetector getInstance() {
        if (instance == null) {
            synchronized (WeChatQRCodeDetector.class) {
                // The second check under the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new WeChatQRCodeDetector();
                }
            }
        }
        return instance;
    }

    public final void copyAssetToDir(Context context, String assetPath, String targetDir) throws IOException {
        InputStream input = context.getAssets().open(assetPath);
        // fileName keeps its leading slash, e.g. "/detect.prototxt", which File(parent, child)
        // still resolves inside targetDir.
        String fileName = assetPath.substring(assetPath.lastIndexOf('/'));
        File file = new File(targetDir);
        file.mkdirs();
        File target = new File(file, fileName);
        // An existing file is kept as is, so each asset is copied only once across startups.
        if (!target.exists()) {
            StreamUtils.copy(input, new FileOutputStream(target));
        } else {
            input.close();
        }
    }

    public List<DecodeResult> detectQRCodes(byte[] rgb, int width, int height) {
        List<DecodeResult> results = new ArrayList<>();
        if (initState == 0) {
            DecodeResult[] found = detectRGBNative(rgb, width, height);
            if (found.length > 0) {
                results.addAll(Arrays.asList(found));
            }
        }
        return results;
    }

    public boolean isInitialized() {
        return initState == 0;
    }

    public boolean initModels(Context context) throws IOException {
        String modelDir = context.getFilesDir().getCanonicalPath() + "/" + "wechat_qrcode_model";
        copyAssetToDir(context, "wechat_qrcode/detect.prototxt", modelDir);
        copyAssetToDir(context, "wechat_qrcode/detect.caffemodel", modelDir);
        copyAssetToDir(context, "wechat_qrcode/sr.prototxt", modelDir);
        copyAssetToDir(context, "wechat_qrcode/sr.caffemodel", modelDir);
        // These paths reuse the file names copyAssetToDir took from the asset paths, so they point
        // at the copies.
        return initDetector(modelDir + "/detect.prototxt", modelDir + "/detect.caffemodel", modelDir + "/sr.prototxt", modelDir + "/sr.caffemodel");
    }

    public boolean initDetector(String detectProto, String detectModel, String srProto, String srModel) {
        // After a success, further calls return true without calling native init; after a failure,
        // init runs again.
        if (isInitialized()) {
            return true;
        }
        int nativeInit = init(detectProto, detectModel, srProto, srModel);
        this.initState = nativeInit;
        return nativeInit == 0;
    }
}
