// Stand-in for the ads SDK's log helper (com.hihonor.adsdk.common.log.AdLogger): writes to
// android.util.Log; a message with arguments is a String.format pattern, a trailing Throwable is logged.
package com.hihonor.adsdk.common.log;

import android.util.Log;

public final class AdLogger {
    private static final String PREFIX = "HnAds_";

    private AdLogger() {
    }

    static String format(Object msg, Object... args) {
        String text = String.valueOf(msg);
        int n = args == null ? 0 : args.length;
        if (n > 0 && args[n - 1] instanceof Throwable) {
            n--;
        }
        if (n > 0) {
            Object[] formatArgs = new Object[n];
            System.arraycopy(args, 0, formatArgs, 0, n);
            try {
                text = String.format(text, formatArgs);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder(text);
                for (Object a : formatArgs) {
                    sb.append(' ').append(a);
                }
                text = sb.toString();
            }
        }
        return text;
    }

    static Throwable throwable(Object... args) {
        int n = args == null ? 0 : args.length;
        return n > 0 && args[n - 1] instanceof Throwable ? (Throwable) args[n - 1] : null;
    }

    static void print(int priority, String tag, Object msg, Object... args) {
        String text = format(msg, args);
        Throwable tr = throwable(args);
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, PREFIX + tag, text);
    }

    public static void verbose(String tag, Object msg, Object... args) {
        print(Log.VERBOSE, tag, msg, args);
    }

    public static void debug(String tag, Object msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void info(String tag, Object msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void warn(String tag, Object msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void error(String tag, Object msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    public static void errorFormat(String tag, Object msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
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

    public static void log(String tag, Object msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void logVerbose(String tag, Object msg, Object... args) {
        print(Log.VERBOSE, tag, msg, args);
    }

    public static void logDebug(String tag, Object msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void logInfo(String tag, Object msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void logWarn(String tag, Object msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void logError(String tag, Object msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    /** Ad SDK call-chain trace line. */
    public static void hnadsc(String tag, Object msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }
}
