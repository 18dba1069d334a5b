package unnamed;

import android.util.Log;

/**
 * Static log calls of the ad and download code. The long names (debug, info, warn, error) write
 * at the same levels as d, i, w and e.
 */
public final class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    private AppLog() {
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Formats args into msg (String.format) and logs it at debug level. */
    public static void d(String tag, String msg, Object... args) {
        d(tag, String.format(msg, args));
    }

    /** Formats args into msg (String.format) and logs it at info level. */
    public static void i(String tag, String msg, Object... args) {
        i(tag, String.format(msg, args));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /** Formats args into msg (String.format) and logs it at debug level. */
    public static void debug(String tag, String msg, Object... args) {
        d(tag, msg, args);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
