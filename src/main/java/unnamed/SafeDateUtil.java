/*
 * Builds a SimpleDateFormat in the default or given locale, and retries once with Locale.US after
 * any failure.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SafeDateUtil {
    public static SimpleDateFormat getSafeDateFormat(String pattern) {
        return getSafeDateFormat(pattern, Locale.getDefault());
    }

    public static SimpleDateFormat getSafeDateFormat(String pattern, Locale locale) {
        try {
            return new SimpleDateFormat(pattern, locale);
        } catch (Exception e) {
            CommonLog.w("DateUtil", "DateUtilgetSafeDateFormat: " + pattern + " locale: " + locale + " exception: " + e.getMessage());
            // With a null locale the first attempt fails and this one succeeds; an invalid pattern
            // fails here again and the exception propagates.
            return new SimpleDateFormat(pattern, Locale.US);
        }
    }
}
