package ekyc;

import android.graphics.Bitmap;

/** n8.ImageUtils with the name the front screen uses. */
public class ImageUtils extends n8.ImageUtils {
    public static void recycleImages(Bitmap first, Bitmap second) {
        recycle(first, second);
    }
}
