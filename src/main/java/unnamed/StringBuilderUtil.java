package unnamed;

/** Builders begun with labelled values, for log lines the caller finishes. */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(String.valueOf(start));
    }

    /** first + a + second + b + third. */
    public static StringBuilder create(String first, int a, String second, int b, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }

    public static StringBuilder startWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** first + flag + second + count + third: each label is followed by its value. */
    public static String concat(String first, int count, String second, String third, boolean flag) {
        return first + flag + second + count + third;
    }
}
