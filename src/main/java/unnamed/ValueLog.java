package unnamed;

/**
 * Logs a message followed by a value under a tag (LogUtil2).
 */
public final class ValueLog {
    private ValueLog() {
    }

    public static void logWithValue(String msg, Object value, String tag) {
        LogUtil2.info(tag, msg + value);
    }

    public static void log(String msg, String tag, Object value) {
        LogUtil2.info(tag, msg + value);
    }
}
