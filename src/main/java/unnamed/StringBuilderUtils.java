package unnamed;

/** Builders begun with labelled values, for log lines the caller finishes. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** first + flag + second + count + third: each label is followed by its value. */
    public static String concat(String first, int count, String second, String third, boolean flag) {
        return first + flag + second + count + third;
    }

    public static String appendToString(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String appendToString(StringBuilder sb, String first, String second, String third) {
        return sb.append(first).append(second).append(third).toString();
    }

    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder concatTwo(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    /** first + a + second + b + third, for the caller to append the last value. */
    public static StringBuilder appendBooleans(String first, String second, String third, boolean a, boolean b) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }
}
