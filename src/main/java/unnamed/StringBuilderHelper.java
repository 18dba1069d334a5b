package unnamed;

/** Appends parts to a StringBuilder and returns the text or the builder. */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(String.valueOf(start));
    }

    private static StringBuilder appendParts(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static String appendAll(StringBuilder sb, Object... parts) {
        return appendParts(sb, parts).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object... parts) {
        return appendParts(sb, parts).toString();
    }

    public static String appendToString(StringBuilder sb, Object... parts) {
        return appendParts(sb, parts).toString();
    }

    public static String concat(StringBuilder sb, Object a, Object b) {
        return appendParts(sb, a, b).toString();
    }

    public static String concat(Object... parts) {
        return appendParts(new StringBuilder(), parts).toString();
    }

    /** A builder holding the parts, for the caller to go on appending. */
    public static StringBuilder concatToBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts);
    }

    public static String appendLongAndSuffix(long value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    /** first, separator, second: appendPair(sb, 3, 4, "x") gives "3x4". */
    public static String appendPair(StringBuilder sb, int first, int second, String separator) {
        return sb.append(first).append(separator).append(second).toString();
    }

    public static String appendAndClose(StringBuilder sb, boolean value, char close) {
        return sb.append(value).append(close).toString();
    }

    public static String finish(char close, String value, StringBuilder sb) {
        return sb.append(value).append(close).toString();
    }
}
