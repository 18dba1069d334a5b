package unnamed;

public class StringHelper {
    /**
     * Returns true for null and for a zero-length string. A string of spaces returns false.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
