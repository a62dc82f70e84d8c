/*
 * Static bitmap helpers for the QR scanner: packing pixels into RGB bytes and cutting out a
 * rectangle.
 */
package com.telviren.ic.scanqr;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class BitmapUtils {
    private BitmapUtils() {
    }

    /** The pixels as packed RGB, three bytes a pixel, row by row (the detector's input). */
    public static byte[] toBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Memory grows with the image: 4 bytes per pixel here, plus 3 per pixel in the output.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is an ARGB int, and a byte cast keeps the low 8 bits, so shifts of 16, 8
            // and 0 pick red, green and blue, and alpha is dropped. For example, 0xFF102030 gives
            // 0x10, 0x20, 0x30.
            rgb[i * 3] = (byte) (pixels[i] >> 16);
            rgb[i * 3 + 1] = (byte) (pixels[i] >> 8);
            rgb[i * 3 + 2] = (byte) pixels[i];
        }
        return rgb;
    }

    /** A new bitmap holding the part of bitmap inside rect. */
    public static Bitmap crop(Bitmap bitmap, Rect rect) {
        // The rect must lie inside the bitmap; otherwise createBitmap throws
        // IllegalArgumentException.
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }
}
