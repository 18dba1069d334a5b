/*
 * Reads and writes int and string values in the "mage.spatial.photo" SharedPreferences file. Each
 * write goes both to the storage chosen by getCurrentContext and to device-protected storage,
 * while a read uses only getCurrentContext. That storage is device-protected while the user is
 * locked and the normal credential storage after unlock. As a result, values written while locked
 * land only in device-protected storage and are not seen by reads made after unlock.
 */
package com.hihonor.dataupdate;

import android.content.Context;
import android.os.UserManager;
import android.util.Log;

/**
 * sp工具类
 */

public class MAGESpatialPhotoSpUtils {

    /**
     * The same file name is used in both storage areas, so each area holds its own separate copy
     * of the keys.
     */
    public static final String NAV_SHARED_PREFERENCE_NAME = "mage.spatial.photo";

    public static void writeToSP(final Context context, final String key, final int value) {
        if (context == null) {
            Log.w("MAGESpatialPhotoResEngine", "writeToSP failed, context is null!!!" + key);
            return;
        }
        // While the user is unlocked this write goes to credential storage; while locked it goes
        // to device-protected storage, and the next write then updates that same file again.
        getCurrentContext(context).getSharedPreferences(NAV_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
        // Mirrors the value into device-protected storage so that reads made before unlock can
        // find it. apply() saves asynchronously and reports no failure.
        context.createDeviceProtectedStorageContext()
                .getSharedPreferences(NAV_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * Reads only from the storage chosen by getCurrentContext. The context must be non-null,
     * because a null context makes getCurrentContext return null and this call then throws a
     * NullPointerException.
     */
    public static int readInSP(final Context context, final String key, final int defaultVal) {
        final Context ctx = getCurrentContext(context);
        return ctx.getSharedPreferences(NAV_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(key, defaultVal);
    }

    public static void writeStringToSP(final Context context, final String key, final String value) {
        if (context == null) {
            Log.w("MAGESpatialPhotoResEngine", "writeStringToSP failed, context is null!!!" + key);
            return;
        }
        getCurrentContext(context).getSharedPreferences(NAV_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
        // As in writeToSP, the second write keeps device-protected storage up to date with the
        // value written above.
        context.createDeviceProtectedStorageContext()
                .getSharedPreferences(NAV_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    /**
     * Returns defaultVal when the key is absent from the storage chosen for the current lock
     * state, even if the other storage holds the key.
     */
    public static String readStringInSP(final Context context, final String key, final String defaultVal) {
        final Context ctx = getCurrentContext(context);
        return ctx.getSharedPreferences(NAV_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defaultVal);
    }

    /**
     * Returns the given context when the user is unlocked, otherwise a device-protected storage
     * context. A null input is logged and returns null.
     */
    public static Context getCurrentContext(Context context) {
        if (context == null) {
            Log.w("MAGESpatialPhotoResEngine", "getCurrentContext failed, context is null!!!");
            return null;
        }
        Context currentContext = context;
        if (!userUnLockStatus(context)) {
            currentContext = context.createDeviceProtectedStorageContext();
        }
        return currentContext;
    }

    /**
     * A null context is logged and reported as false, which means locked, so callers fall back to
     * device-protected storage.
     */
    public static boolean userUnLockStatus(Context context) {
        if (context == null) {
            Log.w("MAGESpatialPhotoResEngine", "userUnLockStatus failed, context is null!!!");
            return false;
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager.isUserUnlocked();
    }
}
