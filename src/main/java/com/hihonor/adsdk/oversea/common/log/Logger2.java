/*
 * Every public method hands off to print with one priority: DEBUG, INFO, WARN or ERROR, depending
 * on the method group. The methods in a group differ only in name. print takes a trailing
 * Throwable out of the arguments and formats the rest into the message. It then appends that
 * Throwable's stack trace and writes one line to the Android log under the prefixed tag.
 */
package com.hihonor.adsdk.oversea.common.log;

import android.util.Log;

/**
 * Static log helper of the overseas ads SDK. A message with arguments is a String.format pattern;
 * a trailing Throwable argument is logged with its stack trace.
 */
public final class Logger2 {
    private static final String PREFIX = "HnAdsOversea_";

    private Logger2() {
    }

    private static void print(int priority, String tag, Object msg, Object... args) {
        int n = args == null ? 0 : args.length;
        // Only the last argument is checked, so a Throwable earlier in the list stays a format
        // argument. For example, args (5, ex) leave n at 1 after the decrement, so only 5 is
        // formatted.
        Throwable tr = n > 0 && args[n - 1] instanceof Throwable ? (Throwable) args[n - 1] : null;
        if (tr != null) {
            n--;
        }
        // A null msg becomes the text "null" instead of failing.
        String text = String.valueOf(msg);
        if (n > 0) {
            Object[] formatArgs = new Object[n];
            System.arraycopy(args, 0, formatArgs, 0, n);
            // A pattern that doesn't fit its arguments, such as "%d" with a String, throws an
            // IllegalFormatException, which is a RuntimeException. The catch then appends each
            // argument after the raw pattern, separated by spaces, so the values still reach the
            // log.
            try {
                text = String.format(text, formatArgs);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder(text);
                for (Object arg : formatArgs) {
                    sb.append(' ').append(arg);
                }
                text = sb.toString();
            }
        }
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        // With a tag of "Net", the log tag is "HnAdsOversea_Net".
        Log.println(priority, PREFIX + tag, text);
    }

    public static void d(String tag, Object msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void debug(String tag, Object msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void log(String tag, Object msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void logValue(String tag, Object msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void logFormat(String tag, Object msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void hnadsa(String tag, Object msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void i(String tag, Object msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void info(String tag, Object msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void logInfo(String tag, Object msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void hnadsc(String tag, Object msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void w(String tag, Object msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void warn(String tag, Object msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void logWarn(String tag, Object msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void e(String tag, Object msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    public static void error(String tag, Object msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    public static void logError(String tag, Object msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }
}
