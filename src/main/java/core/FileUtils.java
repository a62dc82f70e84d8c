package core;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * n8.FileUtils for VnptOcrActivity: getPath is an image's path, getFilePath a
 * video's.
 */
public class FileUtils {
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        return n8.FileUtils.saveBitmap(context, bitmap, name);
    }

    public static String getPath(Context context, String name) {
        return n8.FileUtils.getImagePath(context, name);
    }

    public static String getFilePath(Context context, String fileName) {
        return n8.FileUtils.getVideoPath(context, fileName);
    }
}
