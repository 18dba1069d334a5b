package unnamed;

/**
 * Logs a failure: the message, then the throwable's message (LogUtil2).
 */
public final class ThrowableLog {
    private ThrowableLog() {
    }

    public static void error(Throwable throwable, StringBuilder msg, String tag) {
        msg.append(throwable.getMessage());
        LogUtil2.error(tag, msg.toString());
    }

    public static void printError(String msg, String tag, Throwable throwable) {
        LogUtil2.error(tag, msg + LogUtil2.printException(throwable));
    }
}
