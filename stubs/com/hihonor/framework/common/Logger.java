// Stand-in for the vendor network framework's logger (com.hihonor.framework.common.Logger): writes to
// android.util.Log; extra arguments are formatted into the message, a trailing Throwable is logged.
package com.hihonor.framework.common;

import android.util.Log;

public final class Logger {
    private static volatile boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    private static void print(int priority, String tag, Object msg, Object... args) {
        if (!enabled && priority < Log.WARN) {
            return;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        Throwable tr = null;
        if (args != null) {
            for (Object a : args) {
                if (a instanceof Throwable) {
                    tr = (Throwable) a;
                } else {
                    sb.append(' ').append(a);
                }
            }
        }
        if (tr != null) {
            sb.append('\n').append(Log.getStackTraceString(tr));
        }
        Log.println(priority, tag, sb.toString());
    }

    public static void v(String tag, Object msg, Object... args) {
        print(Log.VERBOSE, tag, msg, args);
    }

    public static void d(String tag, Object msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, Object msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, Object msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void e(String tag, Object msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }
}
