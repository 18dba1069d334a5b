package unnamed;

import android.util.Log;

/**
 * Shared message builders of the app's log calls for flags and states (see ErrorLogger): the
 * message parts are joined in reading order and written at info level under the given tag.
 */
public final class FlagLogger {
    private FlagLogger() {
    }

    private static void info(Object logger, String tag, Object... parts) {
        ErrorLogger.write(Log.INFO, logger, tag, ErrorLogger.join(parts));
    }

    public static void log(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        info(logger, tag, prefix, value);
    }

    public static void logFlag(String prefix, String tag, Object value) {
        info(null, tag, prefix, value);
    }

    public static void logWithFlag(String prefix, String tag, Object value) {
        info(null, tag, prefix, value);
    }

    public static void logWithFlag(Object prefix, Object value, String tag) {
        info(null, tag, prefix, value);
    }

    public static void logFlag(String prefix, Object value, String tag) {
        info(null, tag, prefix, value);
    }

    public static void logWithFlag(Object prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        info(logger, tag, prefix, value);
    }

    public static void appendFlagAndLog(CharSequence prefix, Object value, String tag) {
        info(null, tag, prefix, value);
    }

    public static void p(String prefix, String tag, Object value) {
        info(null, tag, prefix, value);
    }
}
