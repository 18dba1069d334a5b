package unnamed;

/**
 * Error logs whose message is joined from parts (e.g. a failed network request: "netDispose - ",
 * the response type, " - ", the reason).
 */
public final class ErrorLog {
    private static final String TAG = "RequestApi";

    private ErrorLog() {
    }

    public static void log(String prefix, String name, String separator, String message) {
        LogUtil.error(TAG, prefix + name + separator + message);
    }

    public static void printJoined(String prefix, String value, String tag) {
        LogUtil.error(tag, prefix + value);
    }

    public static void logThrowable(String message, String tag, Throwable throwable) {
        LogUtil.error(tag, message + LogUtil.printException(throwable));
    }
}
