/*
 * Loads the native library once; on failure it logs the error and leaves loaded false, so a later
 * call tries again.
 */
package ai.icenter.face3d.native_lib;

import android.util.Log;

public class NativeLoader {
    public static boolean loaded;

    public static void load() {
        if (!loaded) {
            try {
                System.loadLibrary("ekyc-native-full");
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                Log.e("IC_AI_EKYC", e.getMessage());
                loaded = false;
            }
        }
    }
}
