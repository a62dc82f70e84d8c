/*
 * Holds decoded text with the Rect where it was found; both are set once by the constructor and
 * printed together by toString.
 */
package com.telviren.ic.scanqr;

import android.graphics.Rect;

public class DecodeResult {
    public final Rect rect;
    public final String text;

    public Rect getRect() {
        return rect;
    }

    public String getText() {
        return text;
    }

    public DecodeResult(String text, Rect rect) {
        this.text = text;
        this.rect = rect;
    }

    @Override
    public String toString() {
        return "(text=" + this.text + ", rect = " + this.rect + ")";
    }
}
