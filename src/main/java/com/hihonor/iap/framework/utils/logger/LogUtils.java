/*
 * Wraps android.util.Log so every tag carries the "iap_core_" prefix, taking the tag either from
 * the caller or, through getCallerTag, from the calling class's simple name. The static logEnabled
 * switch gates debug, verbose and warn output and the tagged info overload, while error output and
 * the untagged info overloads always print. Error overloads other than e(tag, msg) pass through
 * log, which splits long messages.
 */
package com.hihonor.iap.framework.utils.logger;

import android.util.Log;

import unnamed.TextConcat;

public class LogUtils {
    /**
     * Static and shared by every caller; it starts false, so only error and untagged info output
     * appears until setLogEnable(true).
     */
    public static boolean logEnabled;

    public static void e(String tag, String msg) {
        Log.e("iap_core_" + tag, msg);
    }

    public static void d(String tag, String msg) {
        if (logEnabled) {
            Log.d("iap_core_" + tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (logEnabled) {
            Log.v("iap_core_" + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logEnabled) {
            Log.i("iap_core_" + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logEnabled) {
            Log.w("iap_core_" + tag, msg);
        }
    }

    public static void e(String msg) {
        // getCallerTag already returns a prefixed tag, so the prefix is cut off here and log adds
        // it back; "iap_core_Foo" becomes "Foo" and is logged as "iap_core_Foo".
        log(getCallerTag().substring("iap_core_".length()), msg, null);
    }

    public static void d(String msg) {
        if (logEnabled) {
            // Concatenating with "" turns a null msg into the text "null" instead of passing null
            // on.
            Log.d(getCallerTag(), "" + msg);
        }
    }

    public static void e(String msg, Throwable thr) {
        log(getCallerTag().substring("iap_core_".length()), msg, thr);
    }

    public static void i(String msg) {
        Log.i(getCallerTag(), msg);
    }

    public static void v(String msg) {
        if (logEnabled) {
            Log.v(getCallerTag(), msg);
        }
    }

    public static void w(String msg) {
        if (logEnabled) {
            Log.w(getCallerTag(), msg);
        }
    }

    public static void e(String tag, String msg, Throwable thr) {
        log(tag, msg, thr);
    }

    public static void i(String msg, Throwable thr) {
        Log.i(getCallerTag(), msg, thr);
    }

    public static void d(String msg, Throwable thr) {
        if (logEnabled) {
            Log.d(getCallerTag(), msg, thr);
        }
    }

    public static void v(String msg, Throwable thr) {
        if (logEnabled) {
            Log.v(getCallerTag(), msg, thr);
        }
    }

    public static void w(String msg, Throwable thr) {
        if (logEnabled) {
            Log.w(getCallerTag(), msg, thr);
        }
    }

    // Builds a tag from the simple class name of the first stack frame past this helper
    public static String getCallerTag() {
        Throwable thr = new Throwable().fillInStackTrace();
        StackTraceElement[] stackArray = thr.getStackTrace();
        String tag = "";
        // Index 0 is this method's own frame, so the scan starts at 1 and also skips any further
        // LogUtils frames to reach the first outside class.
        int i = 1;
        for (int arrLen = stackArray.length; i < arrLen; i++) {
            if (!stackArray[i].getClassName().equals(LogUtils.class.getName())) {
                tag = stackArray[i].getClassName();
                // Keeps the text after the last dot: "com.a.b.Foo" gives "Foo", and a nested class
                // keeps its suffix, as in "Foo$Bar".
                tag = tag.substring(tag.lastIndexOf(".") + 1);
                break;
            }
        }
        return TextConcat.concat("iap_core_", tag);
    }

    // Long messages are split into 4000-char chunks
    public static void log(String tag, String msg, Throwable thr) {
        // msg is dereferenced without a check, so a null msg throws NullPointerException here.
        if (msg.length() > 4000) {
            for (int i = 0; i < msg.length(); i += 4000) {
                // For a 9000-character message the chunks are 0-4000, 4000-8000 and 8000-9000, the
                // last taken by the else branch; thr is attached to every chunk, so its stack
                // trace repeats.
                int end = i + 4000;
                if (end < msg.length()) {
                    Log.e(TextConcat.concat("iap_core_", tag), msg.substring(i, end), thr);
                } else {
                    Log.e(TextConcat.concat("iap_core_", tag), msg.substring(i), thr);
                }
            }
        } else {
            Log.e("iap_core_" + tag, msg, thr);
        }
    }

    public static void setLogEnable(boolean enable) {
        logEnabled = enable;
    }

}
