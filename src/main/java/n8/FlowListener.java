package n8;

import android.graphics.Bitmap;

/** The full eKYC screen's name for the STANDARD face photo (FaceCaptureCallback). */
public interface FlowListener extends FaceCaptureCallback {
    void onPortraitCaptured(Bitmap full, Bitmap face);

    @Override
    default void onCaptured(Bitmap full, Bitmap face) {
        onPortraitCaptured(full, face);
    }
}
