/*
 * Bundles a decode result with a full-frame bitmap and a cropped bitmap; only the result reference
 * is final.
 */
package com.telviren.ic.scanqr;

import android.graphics.Bitmap;

public class QRResult {
    public Bitmap bitmap;
    public Bitmap cropBitmap;
    public final DecodeResult result;

    public QRResult(DecodeResult decodeResult, Bitmap bitmap, Bitmap cropBitmap) {
        this.result = decodeResult;
        this.bitmap = bitmap;
        this.cropBitmap = cropBitmap;
    }
}
