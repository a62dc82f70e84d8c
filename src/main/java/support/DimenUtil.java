package support;

import android.graphics.Bitmap;

/** n8.DimenUtil with aliases for VnptRearActivity and the widgets. */
public class DimenUtil extends n8.DimenUtil {
    public static boolean isInvalid(Bitmap first, Bitmap second) {
        return isNull(first, second);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }
}
