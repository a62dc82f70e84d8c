package support;

import android.content.Context;

/** n8.FileUtils with the name the rear screen uses for an image's path. */
public class FileUtils extends n8.FileUtils {
    public static String getPath(Context context, String name) {
        return getImagePath(context, name);
    }
}
