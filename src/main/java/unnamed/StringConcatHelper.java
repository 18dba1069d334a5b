package unnamed;

/** Joins parts into one string. */
public final class StringConcatHelper {
    private StringConcatHelper() {
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** The prefix, then the value: concat(3, "questionnaire_config_") gives "questionnaire_config_3". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String concatStringIntStringIntString(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }
}
