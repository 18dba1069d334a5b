package unnamed;

import android.util.Log;

/**
 * Info log of durations and counts: prefix + value under the given tag (see ErrorLogger).
 */
public final class DurationLogger {
    private DurationLogger() {
    }

    public static void log(Object value, String prefix, String tag) {
        ErrorLogger.write(Log.INFO, null, tag, ErrorLogger.join(prefix, value));
    }
}
