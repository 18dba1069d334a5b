/*
 * Reads and writes Android system properties by reflection on android.os.SystemProperties, which
 * is not in the public SDK. The static initializer looks up six methods once; if the class or any
 * lookup fails, the error is logged and that method and every one after it stay null. Each
 * accessor calls its cached Method statically and falls back when the method is missing or the
 * call throws: get(key) returns null, the defaulted and typed readers return the caller's default,
 * and set does nothing.
 */
package unnamed;

import java.lang.reflect.Method;

public final class SystemPropertyReader2 {
    private static Method getMethod;
    private static Method getWithDefaultMethod;
    private static Method getLongMethod;
    private static Method getBooleanMethod;
    private static Method getIntMethod;
    private static Method setMethod;

    static {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            getMethod = cls.getMethod("get", String.class);
            getWithDefaultMethod = cls.getMethod("get", String.class, String.class);
            getLongMethod = cls.getMethod("getLong", String.class, Long.TYPE);
            getBooleanMethod = cls.getMethod("getBoolean", String.class, Boolean.TYPE);
            getIntMethod = cls.getMethod("getInt", String.class, Integer.TYPE);
            setMethod = cls.getMethod("set", String.class, String.class);
        } catch (Exception e) {
            H5LogFacade.error("SYSTEM_PROPERTIES", "init SystemProperties Method error", e);
        }
    }

    public static String get(String key) {
        try {
            if (getMethod != null) {
                // The target is static, so the receiver passed to invoke is null.
                return (String) getMethod.invoke(null, key);
            }
        } catch (Exception e) {
            H5LogFacade.error("SYSTEM_PROPERTIES", "get " + key + " error", e);
        }
        return null;
    }

    public static String get(String key, String defaultValue) {
        try {
            if (getWithDefaultMethod != null) {
                // The platform method gets defaultValue too, so the same default can come back
                // from either the platform or the fallback below.
                return (String) getWithDefaultMethod.invoke(null, key, defaultValue);
            }
        } catch (Exception e) {
            H5LogFacade.error("SYSTEM_PROPERTIES", "get " + key + " error", e);
        }
        return defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            if (getBooleanMethod != null) {
                // The default is boxed for the reflective call and the Boolean result unboxed; any
                // exception there also lands on the default.
                return ((Boolean) getBooleanMethod.invoke(null, key, Boolean.valueOf(defaultValue))).booleanValue();
            }
        } catch (Exception e) {
            H5LogFacade.error("SYSTEM_PROPERTIES", "getBoolean " + key + " error", e);
        }
        return defaultValue;
    }

    public static int getInt(String key, int defaultValue) {
        try {
            if (getIntMethod != null) {
                return ((Integer) getIntMethod.invoke(null, key, Integer.valueOf(defaultValue))).intValue();
            }
        } catch (Exception e) {
            H5LogFacade.error("SYSTEM_PROPERTIES", "getInt " + key + " error", e);
        }
        return defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        try {
            if (getLongMethod != null) {
                // Same pattern as getInt with Long boxing; for example, a failed call with default
                // 0 returns 0.
                return ((Long) getLongMethod.invoke(null, key, Long.valueOf(defaultValue))).longValue();
            }
        } catch (Exception e) {
            H5LogFacade.error("SYSTEM_PROPERTIES", "getLong " + key + " error", e);
        }
        return defaultValue;
    }

    public static void set(String key, String value) {
        try {
            if (setMethod != null) {
                // Errors are logged and swallowed, and nothing is returned, so callers cannot tell
                // whether the write took effect.
                setMethod.invoke(null, key, value);
            }
        } catch (Exception e) {
            H5LogFacade.error("SYSTEM_PROPERTIES", "set " + key + " error", e);
        }
    }
}
