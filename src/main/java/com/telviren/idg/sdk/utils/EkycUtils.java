/*
 * Collects stateless helpers used by the screens: bitmap checks, connectivity, unit conversion,
 * fragment state, image loading and date formatting.
 */
package com.telviren.idg.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers of the eKYC screens. */
public class EkycUtils {
    /** True when either bitmap is missing or recycled. */
    public static boolean hasInvalidBitmap(Bitmap first, Bitmap second) {
        // The null checks come before isRecycled, so no method is ever called on a null bitmap.
        return first == null || second == null || first.isRecycled() || second.isRecycled();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dpToPx(int dp) {
        // Uses the system resources' density: 16 dp at density 2.75 gives 44 px, and 3 dp at 1.5
        // gives 4.5, which rounds to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** True while the fragment is added and has its view. */
    public static boolean isAttached(Fragment fragment) {
        return fragment.isAdded() && fragment.getView() != null;
    }

    /** Shows the image file at path; a file that can't be read leaves the view as it is. */
    public static void loadImage(ImageView view, Context context, String path) {
        // The file is decoded at full size, with no sampling.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) view.setImageBitmap(bitmap);
    }

    public static String formatDate(Date date) {
        // A new formatter is made on every call because SimpleDateFormat cannot be shared between
        // threads. Locale.US keeps the digits ASCII, giving day/month/year followed by 24-hour
        // time.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(date);
    }
}
