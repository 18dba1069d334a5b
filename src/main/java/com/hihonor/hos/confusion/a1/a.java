package com.hihonor.hos.confusion.a1;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Log sink of the hos sdk: a = info, b = warning, c = error. The message is a format string and
 * the args fill it in (HosLogger hands both on).
 */
public final class a {

    private static final String TAG = "HosSdk";

    private a() {
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.ROOT, message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }

    public static void a(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void b(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void c(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }
}
