/*
 * Static helpers that concatenate a message and one or two values and log the result under a tag,
 * almost all at info level through LogUtil2. A null value shows as "null".
 */
package unnamed;

/**
 * Logs a message followed by a value under a tag (LogUtil2); each method puts its arguments in
 * the order its callers pass them.
 */
public final class ValueLogger {
    private ValueLogger() {
    }

    public static void log(String msg, Object value, String tag) {
        LogUtil2.info(tag, msg + value);
    }

    public static void log(String msg, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        // The only overload that goes through ErrorLogger: it passes INFO level and the caller's
        // logger, and ErrorLogger.join builds the text.
        ErrorLogger.write(android.util.Log.INFO, logger, tag, ErrorLogger.join(msg, value));
    }

    public static void log(int value, String msg, String tag) {
        LogUtil2.info(tag, msg + value);
    }

    public static void logValue(String msg, Object value, String tag) {
        LogUtil2.info(tag, msg + value);
    }

    public static void logValue(int value, String msg, String tag) {
        LogUtil2.info(tag, msg + value);
    }

    public static void logValue(String msg, String tag, Boolean value) {
        LogUtil2.info(tag, msg + value);
    }

    public static void logBoolean(String msg, String tag, boolean value) {
        LogUtil2.info(tag, msg + value);
    }

    public static void logError(Object value, String msg, String tag) {
        // The only method here that logs at error level.
        LogUtil2.error(tag, msg + value);
    }

    public static void infoWithValue(String msg, String tag, Object value) {
        LogUtil2.info(tag, msg + value);
    }

    public static void n(String msg, int value, String msg2, int value2, String tag) {
        // Interleaves the texts and ints, e.g. "w=", 3, " h=", 4 gives "w=3 h=4".
        LogUtil2.info(tag, msg + value + msg2 + value2);
    }

    public static void o(String msg, String separator, String tag, boolean value, boolean value2) {
        // The separator goes between the two booleans, e.g. "on:", "/", true, false gives
        // "on:true/false".
        LogUtil2.info(tag, msg + value + separator + value2);
    }
}
