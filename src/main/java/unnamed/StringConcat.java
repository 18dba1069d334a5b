package unnamed;

/** Joins parts into one string (or into a builder the caller goes on with). */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(Object... parts) {
        return builder(parts).toString();
    }

    /** "Not enough data could be read: 3 < 8" from concat(3, 8, "Not enough data could be read: ", " < "). */
    public static String concat(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    public static String concat(StringBuilder sb, String first, String second, char ch, String third) {
        return sb.append(first).append(second).append(ch).append(third).toString();
    }

    public static StringBuilder builder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static String format(Object... parts) {
        return concat(parts);
    }

    /** first, second, then the closing char: join(')', "null (", "x") gives "null (x)". */
    public static String join(char close, String first, String second) {
        return first + second + close;
    }

    public static String join(StringBuilder sb, Object first, Object second) {
        return sb.append(first).append(second).toString();
    }

    /** prefix, value, the middle, the name, the suffix. */
    public static String joinWithInt(int value, String prefix, String middle, Object name, String suffix) {
        return prefix + value + middle + name + suffix;
    }

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }
}
