package unnamed;

import android.util.Log;

/**
 * Static log calls of the network kit and the app screens; setEnabled switches them all on or
 * off (on by default). The long names write at the same levels as d, i, w and e.
 */
public final class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();
    private static volatile boolean enabled = true;

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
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

    /** IO errors and missing-file errors are cut to their class name, so no path is logged. */
    public static String printException(Throwable th) {
        if (th == null) {
            return "null Throwable";
        }
        String text = th.toString();
        return text.contains("IOE") || text.contains("FileNotFound") ? th.getClass().getSimpleName() : text;
    }
}
