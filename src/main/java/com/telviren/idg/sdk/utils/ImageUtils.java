/*
 * Recycles the two bitmaps of a capture, skipping nulls and any already recycled.
 */
package com.telviren.idg.sdk.utils;

import android.graphics.Bitmap;

/** Frees the two bitmaps of a capture once they are saved; they must not be used afterwards. */
public class ImageUtils {
    public static void recycle(Bitmap first, Bitmap second) {
        if (first != null && !first.isRecycled()) first.recycle();
        // The identity check keeps one bitmap passed in twice from being recycled twice.
        if (second != null && second != first && !second.isRecycled()) second.recycle();
    }
}
