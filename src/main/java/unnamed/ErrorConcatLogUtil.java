package unnamed;

/**
 * Error log of a message built from two text and value pairs, under a tag (LogUtil).
 */
public final class ErrorConcatLogUtil {
    private ErrorConcatLogUtil() {
    }

    public static void errorFourParts(String first, Object firstValue, String second, Object secondValue, String tag) {
        LogUtil.error(tag, first + firstValue + second + secondValue);
    }
}
