/*
 * Joins log message parts and writes them through ErrorLogger.write with no module logger, except
 * for one logMessage overload that passes a Logger on. The private error and info wrappers fix the
 * level, so each public method's level depends on the overload and not on its name: logWithTag,
 * for one, writes at error level with a String prefix and at info level with a StringBuilder. It
 * also carries a row-count formula and a pass-through to LogUtil2's exception text.
 */
package unnamed;

import android.util.Log;

/**
 * Shared message builders of the app's log calls (see ErrorLogger): each method joins its message
 * parts in reading order and writes them under the given tag, at error level for failures and at
 * info level for state values.
 */
public final class ErrorLogger4 {
    private static final String TAG = "ErrorLogger4";

    private ErrorLogger4() {
    }

    /**
     * Shares its name with the public three-argument error overload; Java tells them apart by
     * parameter types, (String, String) against (String, Object, String).
     */
    private static void error(String tag, String msg) {
        ErrorLogger.write(Log.ERROR, null, tag, msg);
    }

    private static void info(String tag, String msg) {
        ErrorLogger.write(Log.INFO, null, tag, msg);
    }

    /**
     * Delegates, so a null part prints "null" as in ErrorLogger.join.
     */
    private static String join(Object... parts) {
        return ErrorLogger.join(parts);
    }

    /** The text a log line shows for t (LogUtil2's rule). */
    public static String printException(Throwable t) {
        return LogUtil2.printException(t);
    }

    /** Rows needed for count items at perRow a row: (count + perRow - less) / divisor. */
    public static int calculateRowCount(int count, int perRow, int less, int divisor) {
        // Integer division truncates, so choosing less = 1 and divisor = perRow rounds up: 10
        // items at 3 a row give (10 + 3 - 1) / 3 = 4 rows, and 9 items give 11 / 3 = 3. A large
        // count plus perRow can overflow int.
        return ((count + perRow) - less) / divisor;
    }

    public static void logError(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logError(Object value, StringBuilder prefix, String tag) {
        // Appends to the caller's builder, which keeps the value afterwards.
        error(tag, prefix.append(value).toString());
    }

    public static void logError(Throwable value, String prefix, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logError(Object value, String prefix, String end, String tag) {
        // The value sits between prefix and end: logError(7, "got ", " items", tag) logs "got 7
        // items".
        error(tag, join(prefix, value, end));
    }

    public static void logException(Object value, StringBuilder prefix, String tag) {
        error(tag, prefix.append(value).toString());
    }

    public static void logException(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logIoException(Object value, StringBuilder prefix, String tag) {
        error(tag, prefix.append(value).toString());
    }

    public static void log(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void error(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void errorWithPrefix(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void loge(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void m(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logJoined(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logConcat(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logPrefixed(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logValue(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logWithMessage(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logWithPrefix(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logMessage(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logMessage(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        // The only method here that passes a logger on; a null logger falls back to
        // android.util.Log.
        ErrorLogger.write(Log.ERROR, logger, tag, join(prefix, value));
    }

    public static void logFailure(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logFailure(Object value, String prefix, String end, String tag) {
        error(tag, join(prefix, value, end));
    }

    public static void logWithTag(String prefix, Object value, String tag) {
        error(tag, join(prefix, value));
    }

    public static void logWithTag(StringBuilder prefix, String tag, Object value) {
        // Same name as the error-level logWithTag, but this StringBuilder overload writes at info
        // level and appends to the caller's builder.
        info(tag, prefix.append(value).toString());
    }

    public static void logWithValue(StringBuilder prefix, String tag, Object value) {
        info(tag, prefix.append(value).toString());
    }

    public static void logWithValue(String prefix, String tag, int value) {
        // The int is boxed and appended in decimal, so "size=" and 12 give "size=12".
        info(tag, join(prefix, value));
    }

    public static void logWithValue(String prefix, Object value, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logWithValue(Object value, String prefix, String end, String tag) {
        // Info level; the value prints between prefix and end although it is passed first.
        info(tag, join(prefix, value, end));
    }

    public static void logWithCount(Object value, String prefix, String end, String tag) {
        info(tag, join(prefix, value, end));
    }

    public static void logNumber(Object value, String prefix, String end, String tag) {
        info(tag, join(prefix, value, end));
    }

    public static void logNumberAfter(Object value, String prefix, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logBoolean(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logFlag(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logWithBoolean(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void n(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    /** Logs prefix + flag under tag; flag is a step's result (such as a delete), which is not thrown on. */
    public static void notThrowExpWithErrorMsg(String prefix, String tag, boolean flag) {
        // The boolean prints as "true" or "false", and the line is at info level whatever the
        // flag.
        info(tag, join(prefix, flag));
    }

    public static void appendAndInfo(CharSequence prefix, String tag, Object value) {
        // Any CharSequence prefix, such as a StringBuilder, is appended by its text and left
        // unmodified, unlike the StringBuilder overloads above.
        info(tag, join(prefix, value));
    }

    public static void appendAndLog(CharSequence prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void appendIntAndLog(CharSequence prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logAppended(CharSequence prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }
}
