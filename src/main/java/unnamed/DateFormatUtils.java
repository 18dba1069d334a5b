/*
 * Formats the current time as yyyyMMddHHmmss strings, either in the default zone or in UTC,
 * through two shared SimpleDateFormat instances, and reports the default zone's raw hour offset
 * from UTC.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {
    public static final String DEFAULT_DATE_FORMAT = "yyyyMMddHHmmss";
    private static SimpleDateFormat utcDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.ENGLISH);
    private static SimpleDateFormat localDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.ENGLISH);

    static {
        utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static String getCurrentTimestamp() {
        return localDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentUTCTimestamp() {
        return utcDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentTimeZone() {
        TimeZone localTimeZone = localDateFormat.getTimeZone();
        TimeZone utcZone = TimeZone.getTimeZone("UTC");
        // UTC's raw offset is 0 and raw offsets leave out daylight saving; integer division
        // truncates toward zero, so +5:30 (19800000 ms) gives "5" and -3:30 gives "-3".
        return String.valueOf((localTimeZone.getRawOffset() - utcZone.getRawOffset()) / 3600000);
    }
}
