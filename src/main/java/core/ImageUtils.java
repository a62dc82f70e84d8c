package core;

/** n8.ImageUtils under this package's name. */
public class ImageUtils extends n8.ImageUtils {
}
