// Stand-in for the vendor UI kit's reflection helper (com.hihonor.uikit.hwcommon.utils.HwReflectUtil):
// field and method access by name through java.lang.reflect; failures give null / the default.
package com.hihonor.uikit.hwcommon.utils;

import android.util.Log;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class HwReflectUtil {
    private static final String TAG = "HwReflectUtil";

    private HwReflectUtil() {
    }

    private static Class<?> load(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static Field field(String name, Class<?> cls) throws NoSuchFieldException {
        if (cls == null) {
            throw new NoSuchFieldException(name);
        }
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static Object getObject(Object obj, String fieldName, Class<?> cls) {
        try {
            return field(fieldName, cls).get(obj);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "getObject " + fieldName + ": " + e);
            return null;
        }
    }

    public static Object getObject(Object obj, String fieldName, String className) {
        return getObject(obj, fieldName, load(className));
    }

    public static int getInt(Object obj, String fieldName, Class<?> cls, int def) {
        Object v = getObject(obj, fieldName, cls);
        return v instanceof Integer ? (Integer) v : def;
    }

    public static void setObject(String fieldName, Object obj, Object value, Class<?> cls) {
        try {
            field(fieldName, cls).set(obj, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "setObject " + fieldName + ": " + e);
        }
    }

    public static void setObject(String fieldName, Object obj, Object value, String className) {
        setObject(fieldName, obj, value, load(className));
    }

    public static void setInt(String fieldName, Object obj, int value, Class<?> cls) {
        try {
            field(fieldName, cls).setInt(obj, value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "setInt " + fieldName + ": " + e);
        }
    }

    public static Method getMethod(String name, Class<?>[] types, Class<?> cls) {
        if (cls == null) {
            return null;
        }
        try {
            Method m = cls.getDeclaredMethod(name, types == null ? new Class<?>[0] : types);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException | RuntimeException e) {
            try {
                return cls.getMethod(name, types == null ? new Class<?>[0] : types);
            } catch (NoSuchMethodException | RuntimeException e2) {
                return null;
            }
        }
    }

    public static Method getMethod(String name, Class<?>[] types, String className) {
        return getMethod(name, types, load(className));
    }

    public static boolean confirmMethodExsit(String name, Class<?>[] types, String className) {
        return getMethod(name, types, className) != null;
    }

    public static Object invokeMethod(Object obj, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(obj, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "invokeMethod " + method.getName() + ": " + e);
            return null;
        }
    }

    public static Object callMethod(Object obj, String name, Class<?>[] types, Object[] args, Class<?> cls) {
        return invokeMethod(obj, getMethod(name, types, cls), args);
    }

    public static Object callMethod(Object obj, String name, Class<?>[] types, Object[] args, String className) {
        return callMethod(obj, name, types, args, load(className));
    }

    public static Object callDeclaredMethod(Object obj, String name, Class<?>[] types, Object[] args, Class<?> cls) {
        return callMethod(obj, name, types, args, cls);
    }

    public static Object callDeclaredMethod(Object obj, String name, Class<?>[] types, Object[] args,
            String className) {
        return callMethod(obj, name, types, args, load(className));
    }

    public static Object getConstructedInstance(String className, Class<?>[] types, Object[] args) {
        Class<?> cls = load(className);
        if (cls == null) {
            return null;
        }
        try {
            Constructor<?> c = cls.getDeclaredConstructor(types == null ? new Class<?>[0] : types);
            c.setAccessible(true);
            return c.newInstance(args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "getConstructedInstance " + className + ": " + e);
            return null;
        }
    }
}
