package unnamed;

public class StringHelper {
    /**
     * Returns true for null and for a zero-length string. A string of spaces returns false.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Drops start characters from the front and end characters from the back of text. */
    public static String trimEnds(int start, int end, String text) {
        return text.substring(start, text.length() - end);
    }

    /** The prefix followed by the value, e.g. ("¥", 6.0) gives "¥6.0". */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** The parts in the order passed, e.g. ("onControl Send ", 5, " ", " ", true) gives "onControl Send 5  true". */
    public static String concat(String prefix, int value, String separator, String separator2, boolean flag) {
        return prefix + value + separator + separator2 + flag;
    }

    /** The value then the text, appended to sb, e.g. (120L, "", sb) gives "120". */
    public static String concat(long value, String text, StringBuilder sb) {
        return sb.append(value).append(text).toString();
    }

    /** A builder holding first, the flag, then second, e.g. ("isDelete : ", ", x :", true) holds "isDelete : true, x :". */
    public static StringBuilder concatWithFlag(String first, String second, boolean flag) {
        return new StringBuilder(first).append(flag).append(second);
    }
}
