/*
 * Parses a decimal long, logging and returning 0 when the text is null, empty, non-numeric or
 * outside the long range.
 */
package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

public class NumberUtil {
    public static long toLongSafely(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException ex) {
            CloudLog.e("NumberUtil", "e = " + ex);
            return 0;
        }
    }
}
