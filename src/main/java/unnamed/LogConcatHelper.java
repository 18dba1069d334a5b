/*
 * Each helper only concatenates its arguments, so a null piece prints as "null", and logs at info
 * level. Parameter order differs between helpers; the message order does not.
 */
package unnamed;

/**
 * Prefix-and-value log helpers its callers share; each line goes to LogUtil2 under the caller's
 * tag.
 */
public final class LogConcatHelper {
    private LogConcatHelper() {
    }

    public static void appendAndLog(Object prefix, String tag, Object value) {
        // String.valueOf keeps the sum a string although prefix is an Object.
        LogUtil2.info(tag, String.valueOf(prefix) + value);
    }

    public static void log(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void log(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }

    public static void info(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }

    public static void logConcat(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logWithValue(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logJoined(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }

    /**
     * The value comes first in the parameters but second in the message: (7, "n=", ", s=", "x",
     * tag) logs "n=7, s=x".
     */
    public static void logIntAndText(Object value, String prefix, String middle, Object value2, String tag) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }
}
