package unnamed;

/**
 * Logs a message followed by a text under a tag (LogUtil2).
 */
public final class TagLog {
    private TagLog() {
    }

    public static void logWithTag(String msg, String text, String tag) {
        LogUtil2.error(tag, msg + text);
    }

    public static void logConcat(String msg, String text, String tag) {
        LogUtil2.info(tag, msg + text);
    }
}
