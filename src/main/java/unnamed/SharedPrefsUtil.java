/*
 * Opens the named preferences file in MODE_PRIVATE on every call and reads or writes one key. With
 * a null context, getters return the given default and putString, putInt and remove do nothing.
 * Writes go through apply, so they return before the value reaches disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * Reads and writes single values of a named private SharedPreferences file (the SDKs' caches of
 * fetch times, hosts and ids). A null context reads as the default and writes nothing.
 */
public final class SharedPrefsUtil {
    private SharedPrefsUtil() {
    }

    @Nullable
    private static SharedPreferences prefs(@Nullable Context context, String fileName) {
        // Every public method checks for the null returned here.
        return context == null ? null : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @Nullable
    public static String getString(@Nullable Context context, String fileName, String key, @Nullable String defValue) {
        SharedPreferences sp = prefs(context, fileName);
        // Per SharedPreferences, a value stored under the key with another type makes getString
        // throw ClassCastException rather than return the default.
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(@Nullable Context context, String fileName, String key, @Nullable String value) {
        SharedPreferences sp = prefs(context, fileName);
        if (sp != null) {
            // apply updates the in-memory copy at once and gives no result, so a failed disk write
            // is not reported.
            sp.edit().putString(key, value).apply();
        }
    }

    public static int getInt(@Nullable Context context, String fileName, String key, int defValue) {
        SharedPreferences sp = prefs(context, fileName);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void putInt(@Nullable Context context, String fileName, String key, int value) {
        SharedPreferences sp = prefs(context, fileName);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void remove(@Nullable Context context, String fileName, String key) {
        SharedPreferences sp = prefs(context, fileName);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
