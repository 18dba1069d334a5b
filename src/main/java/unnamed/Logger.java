/*
 * Each method is a one-line delegate to LogUtil2 with no state of its own; i and info make the
 * same call, as do error with a Throwable and errorWithThrowable.
 */
package unnamed;

/**
 * The app's log calls under this name; LogUtil2 holds them.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        LogUtil2.debug(tag, message);
    }

    public static void info(String tag, String message) {
        LogUtil2.info(tag, message);
    }

    public static void i(String tag, String message) {
        LogUtil2.info(tag, message);
    }

    public static void warn(String tag, String message) {
        LogUtil2.warn(tag, message);
    }

    public static void error(String tag, String message) {
        LogUtil2.error(tag, message);
    }

    public static void error(String tag, String message, Throwable tr) {
        LogUtil2.error(tag, message, tr);
    }

    public static void errorWithThrowable(String tag, String message, Throwable tr) {
        LogUtil2.error(tag, message, tr);
    }

    public static void logException(Throwable th, StringBuilder prefix, String tag) {
        // The exception text is appended to the caller's builder in place, so a reused builder
        // carries it into later messages.
        LogUtil2.error(tag, prefix.append(LogUtil2.printException(th)).toString());
    }

    /**
     * Both printException overloads return LogUtil2's text as is.
     */
    public static String printException(Exception ex) {
        return LogUtil2.printException(ex);
    }

    public static String printException(Throwable th) {
        return LogUtil2.printException(th);
    }
}
