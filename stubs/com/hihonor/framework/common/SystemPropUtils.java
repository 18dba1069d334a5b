// Stand-in for the vendor network framework's SystemPropUtils (com.hihonor.framework.common): calls a
// static getter of a (hidden) properties class by reflection, as android.os.SystemProperties.get.
package com.hihonor.framework.common;

import java.lang.reflect.Method;

public final class SystemPropUtils {
    private SystemPropUtils() {
    }

    public static String getProperty(String method, String key, String className, String def) {
        try {
            Class<?> c = Class.forName(className);
            Method m = c.getMethod(method, String.class, String.class);
            Object v = m.invoke(null, key, def);
            return v == null ? def : v.toString();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return def;
        }
    }
}
