package unnamed;

/**
 * Builds a log line from a text and a value and logs it under the tag: text first, value after.
 * Exception texts (logWithText) go to the error log, the rest to the info log.
 */
public final class StringAppender {
    private StringAppender() {
    }

    public static void concatAndLog(String text, Object value, String tag) {
        LogUtil2.info(tag, text + value);
    }

    public static void logWithInt(int value, String text, String tag) {
        LogUtil2.info(tag, text + value);
    }

    public static void logWithText(String text, String value, String tag) {
        LogUtil2.error(tag, text + value);
    }
}
