package ekyc;

import android.graphics.Bitmap;

/** n8.ImageUtils with recycleImages, for VnptFrontActivity. */
public class ImageUtils extends n8.ImageUtils {
    public static void recycleImages(Bitmap first, Bitmap second) {
        recycle(first, second);
    }
}
