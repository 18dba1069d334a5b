/*
 * Static helpers that read and write typed values in one private preferences file. After first use
 * they cache the SharedPreferences and one shared Editor in static fields. Each method catches any
 * Throwable: readers log it and return their default, and writers log it and drop the write.
 * Writes go through apply, so disk persistence happens in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
    /**
     * One Editor shared by every writer; once created it is reused for all later puts.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Cached after the first successful load, so the Context passed in later calls is then
     * ignored.
     */
    private static SharedPreferences preferences;

    public static boolean getBoolean2(Context ctx, String key,boolean defaultValue) {
        boolean result;
        try {
            // If getPreferences returned null because loading failed, the NullPointerException
            // lands in the catch below and defaultValue is returned.
            result = getPreferences(ctx).getBoolean(key, defaultValue);
        } catch (Throwable e) {
            LogHelper2.logError("getBoolean error ", "SPUtils", e);
            result = defaultValue;
        }
        return result;
    }

    public static long getLong3(Context ctx, String key, long defaultValue) {
        long result;
        try {
            result = getPreferences(ctx).getLong(key, defaultValue);
        } catch (Throwable e) {
            LogHelper2.logError("getLong error ", "SPUtils", e);
            result = defaultValue;
        }
        return result;
    }

    private static SharedPreferences.Editor getEditor(Context ctx) {
        try {
            // If getPreferences returns null, edit() throws, and the catch logs the error and
            // leaves editor null. The calling put then throws NullPointerException into its own
            // catch.
            if (editor == null) {
                editor = getPreferences(ctx).edit();
            }
        } catch (Throwable e) {
            LogHelper2.logError("getEditor error ", "SPUtils", e);
        }
        return editor;
    }

    private static SharedPreferences getPreferences(Context ctx) {
        try {
            if (preferences == null) {
                // Uses the application context, so the cached instance does not keep the caller's
                // Context. On failure preferences stays null, and loading is retried on the next
                // call.
                preferences = ctx.getApplicationContext().getSharedPreferences("update_sdk_sp_cache", Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
            LogHelper2.logError("getSP error ", "SPUtils", e);
        }
        return preferences;
    }

    public static void putBoolean2(Context ctx, String key, boolean value) {
        try {
            // apply updates memory at once and writes to disk in the background, so a failed disk
            // write is not seen by this catch.
            getEditor(ctx).putBoolean(key, value).apply();
        } catch (Throwable e) {
            LogHelper2.logError("putBoolean error ", "SPUtils", e);
        }
    }

    public static int getInt2(Context ctx, String key,  int defaultValue) {
        int result;
        try {
            result = getPreferences(ctx).getInt(key, defaultValue);
        } catch (Throwable e) {
            LogHelper2.logError("getInt error ", "SPUtils", e);
            result = defaultValue;
        }
        return result;
    }

    public static int getInt3(Context ctx,String key) {
        // For example, a missing key, or a read that throws, yields 0.
        return getInt2(ctx, key, 0);
    }

    /**
     * Same as getLong3 with the default fixed at 0.
     */
    public static long getLong2(Context ctx, String key) {
        long result;
        try {
            result = getPreferences(ctx).getLong(key, 0);
        } catch (Throwable e) {
            LogHelper2.logError("getLong error ", "SPUtils", e);
            result = 0;
        }
        return result;
    }

    public static void putInt2(Context ctx, String key, int value) {
        try {
            getEditor(ctx).putInt(key, value).apply();
        } catch (Throwable e) {
            LogHelper2.logError("putInt error ", "SPUtils", e);
        }
    }

    public static void putLong2(Context ctx, String key, long value) {
        try {
            getEditor(ctx).putLong(key, value).apply();
        } catch (Throwable e) {
            LogHelper2.logError("putLong error ", "SPUtils", e);
        }
    }

    public static String getString2(Context ctx, String key, String defaultValue) {
        String result;
        try {
            result = getPreferences(ctx).getString(key, defaultValue);
        } catch (Throwable e) {
            LogHelper2.logError("getString error ", "SPUtils", e);
            result = defaultValue;
        }
        return result;
    }

    public static void putString2(Context ctx, String key, String value) {
        try {
            getEditor(ctx).putString(key, value).apply();
        } catch (Throwable e) {
            LogHelper2.logError("putString error ", "SPUtils", e);
        }
    }
}
