package com.hihonor.uikit.hnmagicsystem.os;

import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * System Properties Ex
 *
 */
public class SystemPropertiesEx {
    private static final String SYSTEM_PROPERTIES_CLASS_NAME = "com.hihonor.android.os.SystemPropertiesEx";

    /**
     * get bool system property value
     *
     * @param key key
     * @param defaultValue default value
     * @return value
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // The target is null because the platform methods are static.
        Object result = HwReflectUtil.callDeclaredMethod(
            null,
            "getBoolean",
            new Class<?>[] { String.class, boolean.class },
            new Object[] { key, defaultValue },
            SYSTEM_PROPERTIES_CLASS_NAME);
        // Any result that is not a Boolean, null included, returns defaultValue. The caller's
        // default therefore also covers a failed lookup.
        if (result instanceof Boolean) {
            return (Boolean) result;
        }
        return defaultValue;
    }

    /**
     * get int system property value
     *
     * @param key key
     * @param defaultValue default value
     * @return value
     */
    public static int getInt(String key, int defaultValue) {
        Object result = HwReflectUtil.callDeclaredMethod(
            null,
            "getInt",
            new Class<?>[] { String.class, int.class },
            new Object[] { key, defaultValue },
            SYSTEM_PROPERTIES_CLASS_NAME);
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return defaultValue;
    }

    /**
     * get String system property value
     *
     * @param key key
     * @param defaultValue default value
     * @return value
     */
    public static String getString(String key, String defaultValue) {
        // The string variant maps to the platform method named "get", not "getString".
        Object result = HwReflectUtil.callDeclaredMethod(
            null,
            "get",
            new Class<?>[] { String.class, String.class },
            new Object[] { key, defaultValue },
            SYSTEM_PROPERTIES_CLASS_NAME);
        if (result instanceof String) {
            return (String) result;
        }
        return defaultValue;
    }

    /**
     * set system property value
     *
     * @param key key to set
     * @param value value
     */
    public static void set(String key, String value) {
        // The result is ignored, so the caller never learns whether the write took effect.
        HwReflectUtil.callDeclaredMethod(
            null,
            "set",
            new Class<?>[] { String.class, String.class },
            new Object[] { key, value },
            SYSTEM_PROPERTIES_CLASS_NAME);
    }
}
