/*
 * Every helper logs at info level except logError, which uses LogUtil2.error. The two
 * StringBuilder helpers append into the caller's builder, so the builder keeps the value
 * afterwards, and reusing it repeats the earlier text in the next line.
 */
package unnamed;

/**
 * Prefix-and-value log helpers its callers share; each line goes to LogUtil2 under the caller's
 * tag.
 */
public final class LogFormatHelper {
    private LogFormatHelper() {
    }

    public static void logAppended(StringBuilder prefix, Object value, String tag) {
        // Changes prefix: a builder holding "id=" with value 5 logs "id=5" and still holds "id=5"
        // after the call.
        LogUtil2.info(tag, prefix.append(value).toString());
    }

    public static void logWithInt(StringBuilder prefix, String tag, Object value) {
        LogUtil2.info(tag, prefix.append(value).toString());
    }

    /**
     * The value comes first in the parameters but after prefix in the message: (404, "code=", tag)
     * logs "code=404".
     */
    public static void logError(Object value, String prefix, String tag) {
        LogUtil2.error(tag, prefix + value);
    }

    public static void logWithNumber(Object value, String prefix, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logValue(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logWithText(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logWithFlag(String prefix, String tag, Object value) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logJoined(String prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logJoined(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }

    public static void logTwoValues(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }

    /**
     * The message runs prefix, value, middle, value2, whatever the parameter order.
     */
    public static void logIndexAndText(Object value, String prefix, String middle, Object value2, String tag) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }

    public static void logIntAndString(Object value, String prefix, String middle, Object value2, String tag) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }

    /**
     * Here the tag is the fourth parameter and value2 the last; the message order is the same as
     * in the other helpers.
     */
    public static void logIntAndBoolean(String prefix, Object value, String middle, String tag, Object value2) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }
}
