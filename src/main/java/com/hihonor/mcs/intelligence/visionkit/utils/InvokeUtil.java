package com.hihonor.mcs.intelligence.visionkit.utils;

import java.lang.reflect.Method;

/**
 * Reflection checks for APIs that older versions of a library may lack.
 */
public final class InvokeUtil {
    private InvokeUtil() {
    }

    /**
     * Whether the class declares or inherits a public method of that name. Loading the class
     * can fail when its library is missing, which the caller handles.
     */
    public static boolean methodIsExist(Class<?> clazz, String methodName) throws ClassNotFoundException {
        if (clazz == null || methodName == null) {
            return false;
        }
        Class<?> loaded = Class.forName(clazz.getName(), false, clazz.getClassLoader());
        for (Method method : loaded.getMethods()) {
            if (methodName.equals(method.getName())) {
                return true;
            }
        }
        return false;
    }
}
