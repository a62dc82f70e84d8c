package support;

/** n8.StringUtils, for VnptRearActivity and WebViewActivity. */
public class StringUtils extends n8.StringUtils {
}
