/*
 * Static logging front end: each d, e, i and w call, with or without a Throwable, is passed
 * unchanged to one shared TaggedLogger built with the name "Common", and setDevLogger and
 * setEnabled reconfigure that same instance.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class CommonLog {
    /**
     * Created once when the class loads, so whatever setDevLogger or setEnabled changes applies to
     * every later log call made through this class.
     */
    private static final TaggedLogger sLogger = new TaggedLogger("Common");

    public static void d(@NonNull String tag, String msg) {
        sLogger.d(tag, msg);
    }

    public static void e(@NonNull String tag, String msg) {
        sLogger.e(tag, msg);
    }

    public static void i(@NonNull String tag, String msg) {
        sLogger.i(tag, msg);
    }

    public static void w(@NonNull String tag, String msg) {
        sLogger.w(tag, msg);
    }

    public static void d(@NonNull String tag, String msg, Throwable tr) {
        sLogger.d(tag, msg, tr);
    }

    public static void e(@NonNull String tag, String msg, Throwable tr) {
        sLogger.e(tag, msg, tr);
    }

    public static void i(@NonNull String tag, String msg, Throwable tr) {
        sLogger.i(tag, msg, tr);
    }

    public static void w(@NonNull String tag, String msg, Throwable tr) {
        sLogger.w(tag, msg, tr);
    }

    public static void setDevLogger(@NonNull LogPrinter logPrinter) {
        sLogger.setDevLogger(logPrinter);
    }

    public static void setEnabled(boolean enabled) {
        sLogger.setEnabled(enabled);
    }
}
