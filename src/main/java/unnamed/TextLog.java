package unnamed;

/**
 * Logs a message followed by a text under a tag (LogUtil2).
 */
public final class TextLog {
    private TextLog() {
    }

    public static void logWithText(String msg, Object text, String tag) {
        LogUtil2.warn(tag, msg + text);
    }

    public static void v(String msg, String text, String tag) {
        LogUtil2.verbose(tag, msg + text);
    }
}
