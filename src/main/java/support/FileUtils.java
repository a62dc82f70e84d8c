package support;

import android.content.Context;

/** n8.FileUtils with getPath, an image's path, for VnptRearActivity. */
public class FileUtils extends n8.FileUtils {
    public static String getPath(Context context, String name) {
        return getImagePath(context, name);
    }
}
