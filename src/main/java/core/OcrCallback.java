package core;

import android.graphics.Bitmap;

import ai.icenter.face3d.native_lib.Utils;

/** n8.OcrCallback as VnptOcrActivity takes it: the front side, then the rear. */
public interface OcrCallback extends n8.OcrCallback {
    /** The front side. */
    void onPreviewCaptured(Bitmap full, Bitmap cropped);

    /** The rear side. */
    void onImagesCaptured(Bitmap full, Bitmap cropped);

    void onMessage(Utils.MESSAGE message, boolean valid, int side);

    @Override
    default void onRearCaptured(Bitmap full, Bitmap cropped) {
        onPreviewCaptured(full, cropped);
    }

    @Override
    default void onFrontCaptured(Bitmap full, Bitmap cropped) {
        onImagesCaptured(full, cropped);
    }

    @Override
    default void onCaptureMessage(Utils.MESSAGE message, boolean valid, int side) {
        onMessage(message, valid, side);
    }
}
