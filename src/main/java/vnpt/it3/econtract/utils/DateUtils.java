/*
 * Date parsing that returns the epoch instead of throwing for unparseable or null values.
 */
package vnpt.it3.econtract.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Parses value with pattern; a value that does not match gives the epoch, so it sorts first.
     */
    public static Date parse(String pattern, String value) {
        try {
            // Each call builds its own formatter, so concurrent callers share no SimpleDateFormat
            // state; a malformed pattern still throws IllegalArgumentException.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }
}
