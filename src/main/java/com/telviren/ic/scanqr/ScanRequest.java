/*
 * Pairs one frame with an optional search region. The getters expose the frame's size, and
 * getCroppedBitmap cuts out any region through BitmapUtils.crop.
 */
package com.telviren.ic.scanqr;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One camera frame to scan, with the region of it where the code is looked for first (null: the
 * whole frame).
 */
public class ScanRequest {
    private final Bitmap fullBitmap;
    private final Rect cropRegion;

    public ScanRequest(Bitmap fullBitmap, Rect cropRegion) {
        this.fullBitmap = fullBitmap;
        this.cropRegion = cropRegion;
    }

    public Bitmap getFullBitmap() {
        return fullBitmap;
    }

    public int getFullWidth() {
        return fullBitmap.getWidth();
    }

    public int getFullHeight() {
        return fullBitmap.getHeight();
    }

    public Rect getCropRegion() {
        return cropRegion;
    }

    /** The part of the frame inside region, or the whole frame when region is null. */
    public Bitmap getCroppedBitmap(Rect region) {
        // For a null region the frame object itself is returned, not a new bitmap, so whatever the
        // caller does to it affects the frame.
        return region == null ? fullBitmap : BitmapUtils.crop(fullBitmap, region);
    }
}
