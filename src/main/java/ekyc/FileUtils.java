package ekyc;

/** n8.FileUtils under this package's name. */
public class FileUtils extends n8.FileUtils {
}
