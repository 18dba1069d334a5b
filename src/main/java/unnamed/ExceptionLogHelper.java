package unnamed;

import android.util.Log;

/**
 * Shared message builders of the app's exception log calls (see ErrorLogger): each method appends
 * the value to the started message and writes it at error level under the given tag, through the
 * given logger when there is one.
 */
public final class ExceptionLogHelper {
    private ExceptionLogHelper() {
    }

    private static void error(Object logger, String tag, StringBuilder prefix, Object value) {
        ErrorLogger.write(Log.ERROR, logger, tag, prefix.append(value).toString());
    }

    public static void log(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix, value);
    }

    public static void logError(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix, value);
    }

    public static void logError(Object value, StringBuilder prefix, Object logger, String tag) {
        error(logger, tag, prefix, value);
    }

    public static void logException(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix, value);
    }

    public static void logException(Object value, StringBuilder prefix, Object logger, String tag) {
        error(logger, tag, prefix, value);
    }

    public static void logThrowable(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix, value);
    }

    public static void logWithException(Object value, StringBuilder prefix, Object logger, String tag) {
        error(logger, tag, prefix, value);
    }

    public static void logWithMessage(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix, value);
    }
}
