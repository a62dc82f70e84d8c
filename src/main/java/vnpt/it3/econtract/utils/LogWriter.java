/*
 * Logs messages at info level under a single tag.
 */
package vnpt.it3.econtract.utils;

import android.util.Log;

/**
 * Writes the SDK's trace lines to Logcat.
 */
public class LogWriter {
    private static final String TAG = "EContract";

    public static void write(String message) {
        // String.valueOf logs a null message as the text null.
        Log.i(TAG, String.valueOf(message));
    }
}
