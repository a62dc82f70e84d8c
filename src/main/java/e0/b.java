package e0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** ActivityCompat's permission rationale check (w) and permission request (v). */
public class b {
    public static boolean w(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void v(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
