package unnamed;

/**
 * Log-line joiner: appends the text, a label and the number to the builder and returns the whole
 * line, e.g. ("a1", ", delType:", 3) after "... adId:" gives "... adId:a1, delType:3".
 */
public final class SuffixAppender {
    private SuffixAppender() {
    }

    public static String append(int value, String text, String label, StringBuilder sb) {
        return sb.append(text).append(label).append(value).toString();
    }
}
