/*
 * Static info-level helpers that append each value to the text before it, by string concatenation,
 * and send the result to LogUtil2 under the tag; the overloads differ only in argument order and
 * value types.
 */
package unnamed;

/**
 * Logs a message followed by a value under a tag (LogUtil2).
 */
public final class ValueLogHelper {
    private ValueLogHelper() {
    }

    public static void log(String msg, String value, String tag) {
        LogUtil2.info(tag, msg + value);
    }

    public static void logValue(String msg, Object value, String tag) {
        LogUtil2.info(tag, msg + value);
    }

    /**
     * The boolean is appended as "true" or "false".
     */
    public static void logValue(String msg, String tag, boolean value) {
        LogUtil2.info(tag, msg + value);
    }

    public static void logInteger(String msg, Integer value, String tag) {
        LogUtil2.info(tag, msg + value);
    }

    /**
     * Builds msg, value, msg2, value2 in that order, e.g. "a=", 1, ", b=", 2 gives "a=1, b=2".
     */
    public static void logInfo(Object value, String msg, String msg2, Object value2, String tag) {
        LogUtil2.info(tag, msg + value + msg2 + value2);
    }
}
