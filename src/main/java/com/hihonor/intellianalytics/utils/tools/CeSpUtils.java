/*
 * Reads string and boolean preferences from the app's credential-protected storage, and returns
 * the caller's default whenever no context is given.
 */
package com.hihonor.intellianalytics.utils.tools;

import android.content.Context;

/**
 * Preferences of the access SDK kept in the app's ordinary (credential-protected) storage.
 */
public final class CeSpUtils {
    private CeSpUtils() {
    }

    /**
     * A null context returns defValue without touching storage; otherwise the named private file
     * answers, and defValue also covers a key that isn't there.
     */
    public static String getPrefString(Context context, String spName, String key, String defValue) {
        return context == null ? defValue
                : context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static boolean getPrefBoolean(Context context, String spName, String key, boolean defValue) {
        return context == null ? defValue
                : context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
