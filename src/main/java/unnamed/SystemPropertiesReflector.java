/*
 * Looks up, once at class load, the reflective handle for the hidden android.os.SystemProperties
 * get(String, String) method and exposes it as getMethod.
 */
package unnamed;

import java.lang.reflect.Method;

public final class SystemPropertiesReflector {

    /**
     * SystemProperties.get(String, String) 的反射 Method 对象，初始化失败时为 null
     */
    public static final Method getMethod;

    static {
        Method method = null;

        // A failure at or before the get(String, String) lookup leaves getMethod null, so callers
        // must check for null; a failure in a later lookup is logged but keeps the method already
        // found.
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");

            // 获取所有方法的反射对象
            clazz.getMethod("get", String.class);
            method = clazz.getMethod("get", String.class, String.class);
            clazz.getMethod("getLong", String.class, long.class);
            clazz.getMethod("getBoolean", String.class, boolean.class);
            clazz.getMethod("getInt", String.class, int.class);
            clazz.getMethod("set", String.class, String.class);

        } catch (Throwable e) {
            ErrorLogger.logError("init SystemProperties Method error", "SYSTEM_PROPERTIES", e);
        }

        getMethod = method; // 赋值
    }

}
