package support;

import android.graphics.Bitmap;

/** n8.OcrCallback as VnptRearActivity takes it; that screen captures no front side. */
public interface OcrCallback extends n8.OcrCallback {
    /** The rear side. */
    void onImagesCaptured(Bitmap full, Bitmap cropped);

    @Override
    default void onRearCaptured(Bitmap full, Bitmap cropped) {
    }

    @Override
    default void onFrontCaptured(Bitmap full, Bitmap cropped) {
        onImagesCaptured(full, cropped);
    }
}
