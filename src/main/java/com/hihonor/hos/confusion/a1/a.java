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

    private static String format(String str, Object... objArr) {
        if (str == null) {
            return "null";
        }
        if (objArr == null || objArr.length == 0) {
            return str;
        }
        try {
            return String.format(Locale.ROOT, str, objArr);
        } catch (IllegalFormatException e) {
            return str;
        }
    }

    public static void a(String str, Object... objArr) {
        Log.i(TAG, format(str, objArr));
    }

    public static void b(String str, Object... objArr) {
        Log.w(TAG, format(str, objArr));
    }

    public static void c(String str, Object... objArr) {
        Log.e(TAG, format(str, objArr));
    }
}
