package unnamed;

import android.util.Log;

/**
 * Error log of failed steps: prefix + value under the given tag (see ErrorLogger).
 */
public final class FailureLogger {
    private FailureLogger() {
    }

    public static void log(String prefix, Object value, String tag) {
        ErrorLogger.write(Log.ERROR, null, tag, ErrorLogger.join(prefix, value));
    }
}
