package core;

/** n8.StringUtils, for VnptOcrActivity. */
public class StringUtils extends n8.StringUtils {
}
