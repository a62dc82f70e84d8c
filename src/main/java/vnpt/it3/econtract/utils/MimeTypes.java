/*
 * Guesses a file's MIME type from its name alone.
 */
package vnpt.it3.econtract.utils;

import java.net.URLConnection;

public class MimeTypes {
    /**
     * The MIME type that the file name's extension stands for, or application/octet-stream;
     * never null, as OkHttp's MediaType.parse takes no null.
     */
    public static String getMimeType(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        // An unknown or missing extension, such as scan.xyz, falls back to the generic binary
        // type.
        return type != null ? type : "application/octet-stream";
    }
}
