package core;

/** n8.ImageUtils, for VnptOcrActivity. */
public class ImageUtils extends n8.ImageUtils {
}
