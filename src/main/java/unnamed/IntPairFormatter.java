package unnamed;

/**
 * Builds a log line from two ints and the labels in front of them: prefix + first + middle + second.
 */
public final class IntPairFormatter {
    private IntPairFormatter() {
    }

    public static String format(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
