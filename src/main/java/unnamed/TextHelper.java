package unnamed;

/**
 * Builds a log text from its parts, in the order they are passed.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static String concat(String prefix, int value, String separator, String separator2, boolean flag) {
        return prefix + value + separator + separator2 + flag;
    }
}
