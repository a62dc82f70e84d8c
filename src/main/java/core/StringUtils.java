package core;

/** n8.StringUtils under this package's name. */
public class StringUtils extends n8.StringUtils {
}
