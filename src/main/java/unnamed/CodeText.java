package unnamed;

/**
 * Log text of a code and its detail: the code between two labels, then the detail.
 */
public final class CodeText {
    private CodeText() {
    }

    /** E.g. (-38, "what=", ", extra=", "io") gives "what=-38, extra=io". */
    public static String join(int code, String codeLabel, String detailLabel, String detail) {
        return codeLabel + code + detailLabel + detail;
    }
}
