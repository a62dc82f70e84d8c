package ekyc;

import android.content.Context;
import android.graphics.Bitmap;

/** n8.DimenUtil with aliases for VnptFrontActivity and the widgets. */
public class DimenUtil extends n8.DimenUtil {
    public static boolean hasInvalidImages(Bitmap first, Bitmap second) {
        return isNull(first, second);
    }

    public static boolean isNetworkAvailable(Context context) {
        return hasNetwork(context);
    }
}
