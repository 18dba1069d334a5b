/*
 * Joins message parts and writes each result at error level through ErrorLogger.write, so a null
 * or non-Logger logger argument falls back to android.util.Log while a module Logger receives the
 * line itself. One overload instead hands a Throwable straight to Log.e. Methods taking a
 * StringBuilder append the value to the caller's builder before logging it.
 */
package unnamed;

import android.util.Log;

/**
 * Shared message builders of the app's log calls (see ErrorLogger): each method joins its message
 * parts in reading order and writes them at error level under the given tag.
 */
public final class ErrorLogHelper {
    /**
     * Tag of the four-part overloads, which take no tag argument.
     */
    private static final String TAG = "ErrorLogHelper";

    private ErrorLogHelper() {
    }

    /**
     * Every overload but the Throwable one funnels here at Log.ERROR; ErrorLogger.write replaces a
     * null tag with its own.
     */
    private static void error(Object logger, String tag, String msg) {
        ErrorLogger.write(Log.ERROR, logger, tag, msg);
    }

    /**
     * The caller's builder keeps the appended value, so logging twice from one builder repeats the
     * first value: prefix "id=" with 5 and then 6 gives "id=5" and then "id=56".
     */
    public static void log(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix.append(value).toString());
    }

    public static void logError(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix.append(value).toString());
    }

    public static void logError(Object value, StringBuilder prefix, Object logger, String tag) {
        error(logger, tag, prefix.append(value).toString());
    }

    public static void logError(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        error(logger, tag, ErrorLogger.join(prefix, value));
    }

    public static void logError(String prefix, Object value, String middle, Object value2) {
        error(null, TAG, ErrorLogger.join(prefix, value, middle, value2));
    }

    /**
     * Bypasses write, so no module logger is used, and Log.e also prints the throwable's stack
     * trace.
     */
    public static void logError(String prefix, Object value, String tag, Throwable throwable) {
        Log.e(tag, ErrorLogger.join(prefix, value), throwable);
    }

    public static void logError(String prefix, Object value, String middle, Object value2, String tag) {
        error(null, tag, ErrorLogger.join(prefix, value, middle, value2));
    }

    public static void logException(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix.append(value).toString());
    }

    public static void logException(Object value, StringBuilder prefix, Object logger, String tag) {
        error(logger, tag, prefix.append(value).toString());
    }

    public static void logJoined(String prefix, Object value, String middle, Object value2) {
        error(null, TAG, ErrorLogger.join(prefix, value, middle, value2));
    }

    public static void logString(String prefix, Object value, String tag) {
        error(null, tag, ErrorLogger.join(prefix, value));
    }

    public static void logWithCause(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix.append(value).toString());
    }

    public static void m(String prefix, Object value, String tag) {
        error(null, tag, ErrorLogger.join(prefix, value));
    }
}
