/*
 * Formats epoch milliseconds in the default locale and time zone. It creates a new
 * SimpleDateFormat per call, since one instance can't be shared across threads.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String SIMPLE_DATE_FORMAT = "yyyy-MM-dd";

    public static String getTime(String format, long millis) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
