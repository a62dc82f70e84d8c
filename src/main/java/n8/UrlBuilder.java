package n8;

/** Builds a URL text with a StringBuilder. */
public class UrlBuilder {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
