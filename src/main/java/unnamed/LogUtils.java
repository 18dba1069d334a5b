/*
 * Every method only forwards: the level calls go straight to LogUtil2, and the helpers build one
 * message by joining their parts with string concatenation, so a null value shows as "null". The
 * helpers that take a Logger write through that logger instead of LogUtil2, and none of them keeps
 * state between calls.
 */
package unnamed;

import android.text.TextUtils;

import com.misadex.modulecomponent.Logger;

/**
 * The app's log calls under this name (LogUtil2 holds them), and the prefix-and-value helpers its
 * callers share, written through LogUtil2 or the logger handed in.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void debug(String tag, String message) {
        LogUtil2.debug(tag, message);
    }

    public static void info(String tag, String message) {
        LogUtil2.info(tag, message);
    }

    public static void warn(String tag, String message) {
        LogUtil2.warn(tag, message);
    }

    public static void error(String tag, String message) {
        LogUtil2.error(tag, message);
    }

    public static void error(String tag, String message, Throwable tr) {
        LogUtil2.error(tag, message, tr);
    }

    public static void e(String tag, String message) {
        LogUtil2.error(tag, message);
    }

    /**
     * Unlike the other helpers, this one takes no tag and logs under LogUtil2.TAG; e("size ", 3, "
     * of ", 5) writes "size 3 of 5".
     */
    public static void e(String prefix, Object value, String middle, Object value2) {
        LogUtil2.error(LogUtil2.TAG, prefix + value + middle + value2);
    }

    /**
     * Here the value comes first and the tag last, and the message is prefix, value, suffix in
     * that order.
     */
    public static void i(Object value, String prefix, String suffix, String tag) {
        LogUtil2.info(tag, prefix + value + suffix);
    }

    public static void logInfo(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logState(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logWithProgress(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logWithValue(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    /**
     * An Object prefix cannot be joined to an int with +, so String.valueOf turns it into text
     * first; prefix "count=" and 4 give "count=4".
     */
    public static void logWithValue(Object prefix, String tag, int value) {
        LogUtil2.info(tag, String.valueOf(prefix) + value);
    }

    public static void logConcat(String prefix, Object value, String middle, String tag, Object value2) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }

    public static void logConcat(String prefix, Object value, Logger logger, String tag) {
        logger.i(tag, prefix + value);
    }

    public static void logDebugMessage(String prefix, Object value, Logger logger, String tag) {
        logger.d(tag, prefix + value);
    }

    public static void logValue(String prefix, Object value, Logger logger, String tag) {
        logger.i(tag, prefix + value);
    }

    public static void logError(Throwable th, StringBuilder prefix, Logger logger, String tag) {
        // The exception text is appended to the caller's builder itself, so that builder keeps the
        // added text after the call.
        logger.e(tag, prefix.append(LogUtil2.printException(th)).toString());
    }

    /**
     * Logs prefix and value, then tells whether the checked text is empty.
     */
    public static boolean logIfEmpty(Logger logger, String prefix, Object value, String tag, String checked) {
        // The line is logged before the check, so it is written whether checked is empty or not;
        // null and "" both count as empty.
        logger.i(tag, prefix + value);
        return TextUtils.isEmpty(checked);
    }
}
