package ekyc;

/** n8.StringUtils, for VnptFrontActivity. */
public class StringUtils extends n8.StringUtils {
}
