/*
 * Time helpers: one checks a duration and converts it to whole seconds, and one returns the
 * wall-clock time in milliseconds as text.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static long checkTimeAndConvertSecond(String name, long time, TimeUnit timeUnit) {
        String suffix;
        // Checked before the unit, so a negative time with a null unit gives
        // IllegalArgumentException; for example, name timeout with -1 gives the message timeout <
        // 0.
        if (time < 0) {
            suffix = " < 0";
        } else if (timeUnit != null) {
            // toSeconds truncates, so 1500 milliseconds becomes 1 and 999 becomes 0.
            return timeUnit.toSeconds(time);
        } else {
            throw new NullPointerException("unit == null");
        }
        throw new IllegalArgumentException(CommonHelper.concat(name, suffix));
    }

    /**
     * Request time of the risk reports (RiskInfo, RiskInfoMeiDou): wall-clock milliseconds.
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
