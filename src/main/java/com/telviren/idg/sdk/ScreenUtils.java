/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.telviren.idg.sdk;

import android.content.Context;

public class ScreenUtils {
    /** The display's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
