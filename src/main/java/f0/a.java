package f0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat's permission check (a). */
public class a {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
