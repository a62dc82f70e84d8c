/*
 * Loads the anti native library and exposes three native checks, each of which returns a String.
 */
package icu.nullptr.applistdetector;

import android.util.Log;

public class NativeLib {
    static {
        // Only an Exception is caught and logged, so a failed load does not stop class
        // initialization here.
        try {
            System.loadLibrary("anti");
        } catch (Exception e) {
            Log.e("NativeLib", e.getMessage(), e);
        }
    }

    static public native String AntiEmulator();
    static public native String AntiXposed();
    static public native String AntiFrida();
}
