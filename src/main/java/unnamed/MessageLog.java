package unnamed;

/**
 * Info logs whose message is a prefix followed by a value.
 */
public final class MessageLog {
    private MessageLog() {
    }

    public static void printJoined(String prefix, Object value, String tag) {
        LogUtil.info(tag, prefix + value);
    }

    public static void log(String prefix, String value, String tag) {
        LogUtil.error(tag, prefix + value);
    }
}
