package n8;

import android.graphics.Bitmap;

/** The STANDARD face photo (FaceCaptureCallback) as VnptIdentityActivity takes it. */
public interface FlowListener extends FaceCaptureCallback {
    void onPortraitCaptured(Bitmap full, Bitmap face);

    @Override
    default void onCaptured(Bitmap full, Bitmap face) {
        onPortraitCaptured(full, face);
    }
}
