package unnamed;

/** Logs an error message, its code and further parts; the last argument is the tag. */
public final class CodeLogHelper {
    private CodeLogHelper() {
    }

    public static void logWithCode(int code, Object... parts) {
        CodeLogger.logWithCode(code, parts);
    }
}
