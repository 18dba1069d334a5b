/*
 * Wraps one SharedPreferences file, ai_inference_sp, opened from device-protected storage, behind
 * static helpers that take a Context. Reads pick the typed getter from the default's runtime type,
 * writes pick the typed setter from the value's type, and every write commits synchronously.
 */
package com.dorbebex.mage.business.spatialphoto.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SpHelper {
    private static final String TAG = "SpHelper";
    public static final String SP_NAME = "ai_inference_sp";

    public static void clear(Context context) {
        Log.i(TAG, "clear");
        SharedPreferences.Editor edit = getDpsSp(context).edit();
        edit.clear();
        edit.commit();
    }

    public static boolean contains(Context context, String key) {
        return getDpsSp(context).contains(key);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return getValue(getDpsSp(context), key, defaultValue);
    }

    /**
     * Each call opens the file through a device-protected storage context, so the data can be read
     * before the user unlocks the device.
     */
    private static SharedPreferences getDpsSp(Context context) {
        return context.createDeviceProtectedStorageContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default's class chooses the getter: get(ctx, "k", 0) uses getInt and returns an Integer.
     * A default of any other type, or null, returns null without reading, and a stored value of a
     * different type makes the typed getter throw ClassCastException.
     */
    private static Object getValue(SharedPreferences sharedPreferences, String key, Object defaultValue) {
        return defaultValue instanceof String ? sharedPreferences.getString(key, (String) defaultValue) :
                (defaultValue instanceof Integer ? Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue())) :
                        (defaultValue instanceof Boolean ?
                                Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue())) :
                                (defaultValue instanceof Float ? Float.valueOf(
                                        sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue())) :
                                        (defaultValue instanceof Long ? Long.valueOf(
                                                sharedPreferences.getLong(key, ((Long) defaultValue).longValue())) : null))));
    }

    /**
     * Types with no typed setter are stored as their toString text, so a Double 1.5 is saved as
     * "1.5" and reads back only with a String default; a null value throws NullPointerException at
     * toString.
     */
    public static void put(Context context, String key, Object value) {
        Log.d(TAG, "put key=" + key + "; value=" + value);
        SharedPreferences.Editor edit = getDpsSp(context).edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Long) value).longValue());
        } else {
            edit.putString(key, value.toString());
        }
        // commit writes to disk on the calling thread before returning, unlike apply.
        edit.commit();
    }

    public static void remove(Context context, String key) {
        Log.i(TAG, "remove key=" + key);
        SharedPreferences.Editor edit = getDpsSp(context).edit();
        edit.remove(key);
        edit.commit();
    }
}
