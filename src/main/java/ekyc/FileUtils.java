package ekyc;

/** n8.FileUtils, for VnptFrontActivity. */
public class FileUtils extends n8.FileUtils {
}
