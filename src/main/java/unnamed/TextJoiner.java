package unnamed;

/**
 * Joins log message parts into one text, each part as String.valueOf gives it ("null" for null).
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
