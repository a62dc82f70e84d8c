package f0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat under the short name two screens use. */
public class a {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
