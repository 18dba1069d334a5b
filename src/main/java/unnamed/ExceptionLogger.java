package unnamed;

import android.util.Log;

import com.misadex.modulecomponent.Logger;

/**
 * Logs a failure as one line: a prefix followed by the exception's message (or the message given),
 * at error level unless the name says otherwise.
 */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    public static void log(String prefix, String message, Logger logger, String tag) {
        logger.e(tag, prefix + message);
    }

    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    public static void logJoined(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    public static void logException(Exception e, String prefix, String tag) {
        Log.e(tag, prefix + e.getMessage());
    }

    public static void logException(Throwable e, StringBuilder prefix, String tag) {
        prefix.append(e.getMessage());
        Log.e(tag, prefix.toString());
    }

    public static void appendAndLog(Throwable e, StringBuilder prefix, String tag) {
        prefix.append(e.getMessage());
        Log.e(tag, prefix.toString());
    }

    public static void logWithMessage(Throwable e, StringBuilder prefix, String tag) {
        prefix.append(e.getMessage());
        Log.e(tag, prefix.toString());
    }

    /**
     * Logs the prefix followed by the exception's class name.
     */
    public static void v(Throwable e, StringBuilder prefix, String tag) {
        prefix.append(e.getClass().getName());
        Log.e(tag, prefix.toString());
    }

    public static void logWithBoolean(String prefix, String tag, boolean value) {
        Log.i(tag, prefix + value);
    }
}
