package ekyc;

import android.content.Context;
import android.graphics.Bitmap;

/** n8.DimenUtil with the names the front screen and the widgets use. */
public class DimenUtil extends n8.DimenUtil {
    public static boolean hasInvalidImages(Bitmap first, Bitmap second) {
        return isNull(first, second);
    }

    public static boolean isNetworkAvailable(Context context) {
        return hasNetwork(context);
    }
}
