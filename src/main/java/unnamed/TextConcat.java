package unnamed;

/**
 * Builds log texts from their parts, in the order they are read.
 */
public final class TextConcat {
    private TextConcat() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String concatStringIntStrings(int code, String prefix, String middle, String suffix) {
        return prefix + code + middle + suffix;
    }
}
