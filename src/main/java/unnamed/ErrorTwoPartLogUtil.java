package unnamed;

/**
 * Error log of a message and a value, under a tag (LogUtil).
 */
public final class ErrorTwoPartLogUtil {
    private ErrorTwoPartLogUtil() {
    }

    public static void errorTwoParts(String message, Object value, String tag) {
        LogUtil.error(tag, message + value);
    }
}
