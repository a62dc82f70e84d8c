package support;

import android.graphics.Bitmap;

/** n8.ImageUtils with the name the rear screen uses. */
public class ImageUtils extends n8.ImageUtils {
    public static void storeImages(Bitmap first, Bitmap second) {
        recycle(first, second);
    }
}
