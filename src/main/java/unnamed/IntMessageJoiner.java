package unnamed;

/**
 * Log text with a number in it: prefix, the number, middle, suffix.
 */
public final class IntMessageJoiner {
    private IntMessageJoiner() {
    }

    public static String join(int value, String prefix, String middle, String suffix) {
        return prefix + value + middle + suffix;
    }
}
