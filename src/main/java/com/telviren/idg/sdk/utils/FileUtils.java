/*
 * Maps names to paths in one private folder and writes bitmaps there. Every path goes through
 * directory, which creates the folder when needed, so callers never have to create it. Saving
 * under an existing name overwrites the earlier file.
 */
package com.telviren.idg.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * The eKYC files live in the app's private "ekyc" folder: images as "name.jpg" (front_full,
 * rear_preview, qr_code, ...), other files under their own extension or full name (videos).
 */
public class FileUtils {
    private static final int JPEG_QUALITY = 95;

    public static File directory(Context context) {
        File dir = new File(context.getFilesDir(), "ekyc");
        // Called on every lookup; it does nothing when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    /** Writes the bitmap as name.jpg and returns its absolute path. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        String path = getImagePath(context, name);
        try (OutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 95 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            // Wrapped as unchecked so callers need no throws clause; a failed write throws instead
            // of returning a path.
            throw new UncheckedIOException(e);
        }
        return path;
    }

    /** Path of the image saved under name, whether or not it exists yet. */
    public static String getImagePath(Context context, String name) {
        return getFilePath(context, name, "jpg");
    }

    public static String getFilePath(Context context, String name, String extension) {
        // Example: the name "qr_code" with the extension "jpg" gives the files directory plus
        // "ekyc/qr_code.jpg".
        return new File(directory(context), name + "." + extension).getAbsolutePath();
    }

    /** Path of a video; fileName carries its extension ("video_face.mp4"). */
    public static String getVideoPath(Context context, String fileName) {
        return new File(directory(context), fileName).getAbsolutePath();
    }
}
