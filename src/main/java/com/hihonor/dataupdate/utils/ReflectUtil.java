package com.hihonor.dataupdate.utils;

import android.util.Log;

import com.hihonor.dataupdate.provider.QueryUpdateParamInterface;
import com.hihonor.dataupdate.receiver.UpdateCallbackInterface;

/**
 * Finds the host app's implementations of the SDK's callbacks by class name, so the SDK needs no
 * registration call: com.hihonor.dataupdate.UpdateCallbackImpl (broadcast results) and
 * com.hihonor.dataupdate.QueryUpdateParamImpl (the resources and parameters to register). Null
 * when the host has none.
 */
public final class ReflectUtil {
    private static final String TAG = "DataUpdateApi";
    private static final String UPDATE_IMPL = "com.hihonor.dataupdate.UpdateCallbackImpl";
    private static final String QUERY_IMPL = "com.hihonor.dataupdate.QueryUpdateParamImpl";

    private ReflectUtil() {
    }

    public static UpdateCallbackInterface getUpdateImpl() {
        return newInstance(UPDATE_IMPL, UpdateCallbackInterface.class);
    }

    public static QueryUpdateParamInterface getQueryImpl() {
        return newInstance(QUERY_IMPL, QueryUpdateParamInterface.class);
    }

    private static <T> T newInstance(String className, Class<T> type) {
        try {
            Object instance = Class.forName(className).getDeclaredConstructor().newInstance();
            return type.isInstance(instance) ? type.cast(instance) : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "no " + className + ": " + e);
            return null;
        }
    }
}
