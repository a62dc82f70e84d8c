package ekyc;

import android.graphics.Bitmap;

import ai.icenter.face3d.native_lib.Utils;

/** n8.OcrCallback as VnptFrontActivity takes it; that screen captures no rear side. */
public interface OcrCallback extends n8.OcrCallback {
    /** The front side. */
    void onImagesCaptured(Bitmap full, Bitmap cropped);

    void onLivenessMessage(Utils.MESSAGE message, boolean valid, int side);

    @Override
    default void onRearCaptured(Bitmap full, Bitmap cropped) {
        onImagesCaptured(full, cropped);
    }

    @Override
    default void onFrontCaptured(Bitmap full, Bitmap cropped) {
    }

    @Override
    default void onCaptureMessage(Utils.MESSAGE message, boolean valid, int side) {
        onLivenessMessage(message, valid, side);
    }
}
