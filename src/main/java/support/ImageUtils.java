package support;

import android.graphics.Bitmap;

/** n8.ImageUtils with storeImages (it recycles both), for VnptRearActivity. */
public class ImageUtils extends n8.ImageUtils {
    public static void storeImages(Bitmap first, Bitmap second) {
        recycle(first, second);
    }
}
