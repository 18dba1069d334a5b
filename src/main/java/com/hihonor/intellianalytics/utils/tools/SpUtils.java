/*
 * Reads and writes string, long and boolean preferences in device-protected storage, so these
 * files are separate from same-named ones that CeSpUtils reads. Every call goes through prefs;
 * with a null context, reads return the default and writes do nothing.
 */
package com.hihonor.intellianalytics.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the access SDK kept in device-protected storage, so they can be read before the
 * user first unlocks (e.g. the network config and the access token).
 */
public final class SpUtils {
    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context, String spName) {
        // A context that already points at device-protected storage is reused; any other is
        // rewrapped, so the same spName always maps to one device-protected file.
        Context storage = context.isDeviceProtectedStorage() ? context : context.createDeviceProtectedStorageContext();
        return storage.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String spName, String key, String defValue) {
        return context == null ? defValue : prefs(context, spName).getString(key, defValue);
    }

    public static long getPrefLong(Context context, String spName, String key, long defValue) {
        return context == null ? defValue : prefs(context, spName).getLong(key, defValue);
    }

    public static boolean getPrefBoolean(Context context, String spName, String key, boolean defValue) {
        return context == null ? defValue : prefs(context, spName).getBoolean(key, defValue);
    }

    public static void storePrefString(Context context, String spName, String key, String value) {
        if (context != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after sees the new value before the write lands.
            prefs(context, spName).edit().putString(key, value).apply();
        }
    }

    public static void storePrefLong(Context context, String spName, String key, long value) {
        if (context != null) {
            prefs(context, spName).edit().putLong(key, value).apply();
        }
    }
}
