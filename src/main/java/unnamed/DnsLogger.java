/*
 * Static log front for the HTTP DNS code. Each method passes the message through String.valueOf,
 * so a null message prints as "null" instead of failing. The debug, info and warning calls are
 * skipped while the flag is off, and debug and warn simply call d and w.
 */
package unnamed;

import android.util.Log;

/**
 * Log of the HTTP DNS module: writes under the caller's tag while enabled (setEnabled, from the
 * app's HTTP helper); errors are always written.
 */
public final class DnsLogger {
    /**
     * Volatile so that a change made on one thread is seen by logging calls on other threads. It
     * starts on, so everything is logged until setEnabled(false) is called.
     */
    private static volatile boolean enabled = true;

    private DnsLogger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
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

    public static void w(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
