package core;

import android.content.Context;
import android.graphics.Bitmap;

/** n8.DimenUtil with aliases for VnptOcrActivity. */
public class DimenUtil extends n8.DimenUtil {
    public static boolean areImagesInvalid(Bitmap first, Bitmap second) {
        return isNull(first, second);
    }

    public static boolean isNetworkAvailable(Context context) {
        return hasNetwork(context);
    }
}
