package unnamed;

/** Logs an error message, its code and further parts; the last argument is the tag. */
public final class CodeMessageLogger {
    private CodeMessageLogger() {
    }

    public static void log(int code, Object... parts) {
        CodeLogger.logWithCode(code, parts);
    }
}
