/*
 * Wraps Java reflection so that finding and calling declared methods, creating instances through
 * constructors of any visibility, and reading or writing fields do not throw the checked
 * reflection exceptions. Each of those failures is logged through HnLogger under one tag and
 * turned into null, false, zero or a default given by the caller. Overloads that take a class name
 * resolve it with Class.forName and then delegate to the overload that takes a Class, so both
 * follow the same lookup rules. Members that are looked up are made accessible before use. A
 * NullPointerException from some calls is rethrown when HnLogger.isDebug() is true and only logged
 * otherwise. The class holds no state beyond constants.
 */
package com.hihonor.uikit.hnmagicsystem.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HwReflectUtil {
    public static final String COMPATIBLE_CLASS = "com.hihonor.uikit.hncompatibletools.utils.NameConstants";

    private static final String LOG_TAG = "HnReflectUtil";

    /**
     * Only the static helpers are used; the class is not instantiated.
     */
    private HwReflectUtil() {
    }

    /**
     * Resolves className through Class.forName, which initializes the class, and then applies the
     * same declared-only lookup as the Class overload. A missing class is logged and yields null.
     */
    public static Method getMethod(String methodName, Class[] parameterTypes, String className) {
        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "methodName is null");
            return null;
        }

        if (className == null) {
            HnLogger.warning(LOG_TAG, "className is null in method call " + className);
            return null;
        }

        try {
            Class<?> localClass = Class.forName(className);
            return getMethod(methodName, parameterTypes, localClass);
        } catch (ClassNotFoundException localClassNotFoundException) {
            HnLogger.warning(LOG_TAG, "ClassNotFoundException in reflect call " + methodName);
            return null;
        }
    }

    /**
     * Finds only methods declared on clazz itself, of any visibility; inherited methods are not
     * found. A null or empty parameterTypes selects the no-argument overload.
     */
    public static Method getMethod(String methodName, Class[] parameterTypes, Class<?> clazz) {
        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "methodName is null");
            return null;
        }

        if (clazz == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in get " + methodName + " method call");
            return null;
        }

        try {
            // getDeclaredMethod matches parameter types exactly, so a method taking int is not
            // found when Integer.class is passed. Overloads are told apart only by this array.
            Method localMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
            // Made accessible here so that a private or package-private result can later be passed
            // to invokeMethod, which does not call setAccessible itself.
            localMethod.setAccessible(true);
            return localMethod;
        } catch (NoSuchMethodException localNoSuchMethodException) {
            HnLogger.warning(LOG_TAG, "there is no " + methodName + " method");
        }

        return null;
    }

    /**
     * Resolves the class the same way as the String getMethod. The Class overload then finds the
     * method, makes it accessible and invokes it in one step.
     */
    public static Object callMethod(Object obj, String methodName, Class[] parameterTypes, Object[] args,
            String className) {
        if (className == null) {
            HnLogger.warning(LOG_TAG, "className is null");
            return null;
        }

        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "methodName is null");
            return null;
        }

        try {
            Class<?> clazz = Class.forName(className);
            return callMethod(obj, methodName, parameterTypes, args, clazz);
        } catch (ClassNotFoundException localClassNotFoundException) {
            HnLogger.warning(LOG_TAG, "callMethod: class not fount " + className);
            return null;
        }
    }

    /**
     * Invokes a method declared directly on clazz with obj as the receiver; obj may be null only
     * for a static method. A null return covers a void method, a method that returned null and
     * every handled failure alike, so the result alone cannot tell them apart.
     */
    public static Object callMethod(Object obj, String methodName, Class[] parameterTypes, Object[] args,
            Class<?> clazz) {
        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "methodName is null");
            return null;
        }

        if (clazz == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in method " + methodName);
            return null;
        }

        try {
            Method localMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
            localMethod.setAccessible(true);
            // Method.invoke unboxes args for primitive parameters and boxes a primitive return
            // value, so an int result comes back as an Integer.
            return localMethod.invoke(obj, args);
        } catch (NoSuchMethodException localNoSuchMethodException) {
            HnLogger.warning(LOG_TAG, "there is no " + methodName + " method, in " + clazz);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            HnLogger.warning(LOG_TAG,
                    "IllegalArgumentException in reflect call " + methodName + ", in " + clazz + ", " + obj);
        } catch (IllegalAccessException localIllegalAccessException) {
            HnLogger.warning(LOG_TAG, "IllegalAccessException in reflect call " + methodName);
        } catch (InvocationTargetException localInvocationTargetException) {
            HnLogger.warning(LOG_TAG, "InvocationTargetException in reflect call " + methodName);
        } catch (NullPointerException localNullPointerException) {
            if (HnLogger.isDebug()) {
                throw localNullPointerException;
            }
            HnLogger.warning(LOG_TAG, "NullPointerException in reflect call " + methodName);
        }

        return null;
    }

    /**
     * Class.forName runs the static initializers of the named class before the no-argument
     * constructor is looked up.
     */
    public static Object getConstructedInstance(String className) {
        if (className == null) {
            HnLogger.warning(LOG_TAG, "className is null in getConstructedInstance");
            return null;
        }

        try {
            Class<?> clazz = Class.forName(className);
            return getConstructedInstance(clazz);
        } catch (ClassNotFoundException localClassNotFoundException) {
            HnLogger.warning(LOG_TAG, "ClassNotFoundException in reflect call " + className);
            return null;
        }
    }

    public static Object getConstructedInstance(String className, Class[] parameterTypes, Object[] args) {
        if (className == null) {
            HnLogger.warning(LOG_TAG, "className is null in getConstructedInstance");
            return null;
        }

        try {
            Class<?> clazz = Class.forName(className);
            return getConstructedInstance(clazz, parameterTypes, args);
        } catch (ClassNotFoundException localClassNotFoundException) {
            HnLogger.warning(LOG_TAG, "ClassNotFoundException in reflect call " + className);
            return null;
        }
    }

    /**
     * Uses the no-argument constructor declared on clazz, whatever its visibility. An abstract
     * class gives InstantiationException, and a class without such a constructor gives
     * NoSuchMethodException; both are logged and null is returned.
     */
    public static Object getConstructedInstance(Class<?> clazz) {
        if (clazz == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in getConstructedInstance");
            return null;
        }

        try {
            Constructor<?> localConstructor = clazz.getDeclaredConstructor();
            localConstructor.setAccessible(true);
            return localConstructor.newInstance();
        } catch (NoSuchMethodException localNoSuchMethodException) {
            HnLogger.warning(LOG_TAG, "there is no " + clazz + " construct method");
        } catch (InvocationTargetException localInvocationTargetException) {
            HnLogger.warning(LOG_TAG, "InvocationTargetException in reflect call " + clazz);
        } catch (IllegalAccessException | InstantiationException e) {
            HnLogger.warning(LOG_TAG, "IllegalAccessException in reflect call " + clazz);
        }

        return null;
    }

    /**
     * parameterTypes must match the declared parameter types exactly, and args must supply
     * values in the same order.
     */
    public static Object getConstructedInstance(Class<?> clazz, Class[] parameterTypes, Object[] args) {
        if (clazz == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in getConstructedInstance");
            return null;
        }

        try {
            Constructor<?> localConstructor = clazz.getDeclaredConstructor(parameterTypes);
            localConstructor.setAccessible(true);
            // A wrong number of args, or a value of the wrong type, makes newInstance throw
            // IllegalArgumentException. That exception is not caught here and reaches the caller.
            return localConstructor.newInstance(args);
        } catch (NoSuchMethodException localNoSuchMethodException) {
            HnLogger.warning(LOG_TAG, "there is no " + clazz + " construct method");
        } catch (InvocationTargetException localInvocationTargetException) {
            HnLogger.warning(LOG_TAG, "InvocationTargetException in reflect call " + clazz);
        } catch (IllegalAccessException | InstantiationException e) {
            HnLogger.warning(LOG_TAG, "IllegalAccessException in reflect call " + clazz);
        }

        return null;
    }

    /**
     * Reports true only when the class loads and declares the method with exactly these parameter
     * types; inherited methods count as absent. Failures are logged either here or by getMethod.
     */
    public static boolean confirmMethodExsit(String methodName, Class[] parameterTypes, String className) {
        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "methodName is null in confirmMethodExsit");
            return false;
        }

        if (className == null) {
            HnLogger.warning(LOG_TAG, "className is null in confirmMethodExsit");
            return false;
        }

        try {
            Class<?> localClass = Class.forName(className);
            return getMethod(methodName, parameterTypes, localClass) != null;
        } catch (ClassNotFoundException localClassNotFoundException) {
            HnLogger.warning(LOG_TAG, "ClassNotFoundException in reflect call " + methodName);
            return false;
        }
    }

    /**
     * Unlike callMethod, a failed Class.forName is retried with the class loader of obj. That
     * loader can find a class the loader of this utility class cannot see, and the retry does not
     * initialize the class.
     */
    public static Object callDeclaredMethod(Object obj, String methodName, Class[] parameterTypes, Object[] args,
            String className) {
        if (className == null) {
            HnLogger.warning(LOG_TAG, "className is null");
            return null;
        }

        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "methodName is null");
            return null;
        }

        try {
            Class<?> clazz = Class.forName(className);
            return callDeclaredMethod(obj, methodName, parameterTypes, args, clazz);
        } catch (ClassNotFoundException e) {
            // The retry needs obj to reach a class loader. With a null obj, as in a static call, a
            // missing class simply yields null, and this path logs nothing.
            if (obj != null) {
                try {
                    Class<?> clazz = Class.forName(className, false, obj.getClass().getClassLoader());
                    return callDeclaredMethod(obj, methodName, parameterTypes, args, clazz);
                } catch (Throwable t) {
                    // do nothing
                }
            }
            return null;
        }
    }

    /**
     * Follows the same lookup, invocation and error handling as the Class overload of callMethod:
     * only declared methods are found, they are made accessible, and any handled failure returns
     * null.
     */
    public static Object callDeclaredMethod(Object obj, String methodName, Class[] parameterTypes, Object[] args,
            Class<?> clazz) {
        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "methodName is null");
            return null;
        }

        if (clazz == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in method " + methodName);
            return null;
        }

        try {
            Method localMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
            localMethod.setAccessible(true);
            return localMethod.invoke(obj, args);
        } catch (NoSuchMethodException localNoSuchMethodException) {
            HnLogger.warning(LOG_TAG, "there is no " + methodName + " method, in " + clazz);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            HnLogger.warning(LOG_TAG,
                    "IllegalArgumentException in reflect call " + methodName + ", in " + clazz + ", " + obj);
        } catch (IllegalAccessException localIllegalAccessException) {
            HnLogger.warning(LOG_TAG, "IllegalAccessException in reflect call " + methodName);
        } catch (InvocationTargetException localInvocationTargetException) {
            HnLogger.warning(LOG_TAG, "InvocationTargetException in reflect call " + methodName);
        } catch (NullPointerException localNullPointerException) {
            if (HnLogger.isDebug()) {
                throw localNullPointerException;
            }
            HnLogger.warning(LOG_TAG, "NullPointerException in reflect call " + methodName);
        }

        return null;
    }

    /**
     * Reads a public static int constant from the nested class com.android.internal.R$refType; for
     * example, refType "string" reads from com.android.internal.R$string the field named by refId.
     * Returns 0 when the class or field is missing or unreadable, the same value
     * Resources.getIdentifier uses for not found.
     */
    public static int getInternalId(String refType, String refId) {
        try {
            Class refClass = Class.forName("com.android.internal.R$" + refType);
            // getField, unlike the getDeclaredField lookups elsewhere here, finds only public
            // fields but also includes inherited ones.
            Field refIdField = refClass.getField(refId);
            refIdField.setAccessible(true);
            // The null receiver works because the field is static. Reading a field whose type
            // cannot widen to int raises IllegalArgumentException, which is not caught.
            return refIdField.getInt(null);
        } catch (ClassNotFoundException e) {
            HnLogger.warning(LOG_TAG, "getInternalId: com.android.internal.R." + refType + " not found");
        } catch (NoSuchFieldException e) {
            HnLogger.warning(LOG_TAG, "getInternalId: com.android.internal.R." + refType + "." + refId + " not found");
        } catch (IllegalAccessException e) {
            HnLogger.warning(LOG_TAG,
                    "getInternalId: IllegalAccessException of com.android.internal.R." + refType + "." + refId);
        }
        return 0;
    }

    /**
     * Invokes an already looked-up Method without calling setAccessible, so a non-public method
     * should come from getMethod, which makes it accessible. Only IllegalAccessException and
     * InvocationTargetException are handled; an IllegalArgumentException or NullPointerException
     * from invoke reaches the caller.
     */
    public static Object invokeMethod(Object obj, Method method, Object[] args) {
        if (method == null) {
            HnLogger.warning(LOG_TAG, "method is null in invokeMethod");
            return null;
        }

        try {
            return method.invoke(obj, args);
        } catch (IllegalAccessException localIllegalAccessException) {
            HnLogger.warning(LOG_TAG, "IllegalAccessException in reflect call " + method.getName());
        } catch (InvocationTargetException localInvocationTargetException) {
            HnLogger.warning(LOG_TAG, "InvocationTargetException in reflect call " + method.getName());
        }
        return null;
    }

    /**
     * Works like invokeMethod but drops the result and returns whether the call completed. Success
     * is therefore visible even when the target returns null or is void.
     */
    public static boolean tryInvokeMethod(Object object, Method method, Object[] args) {
        if (method == null) {
            HnLogger.warning(LOG_TAG, "method is null in invokeMethod");
            return false;
        }

        try {
            method.invoke(object, args);
            return true;
        } catch (IllegalAccessException localIllegalAccessException) {
            HnLogger.warning(LOG_TAG, "IllegalAccessException in reflect call " + method.getName());
        } catch (InvocationTargetException localInvocationTargetException) {
            HnLogger.warning(LOG_TAG, "InvocationTargetException in reflect call " + method.getName());
        }
        return false;
    }

    /**
     * Uses Class.getMethod, which sees only public methods but includes those inherited from
     * superclasses and interfaces; the other helpers see only methods declared on the class
     * itself. Returns true once the call completes, and the result is discarded.
     */
    public static boolean invokeMethodWithInheritance(Object obj, String methodName, Class[] parameterTypes,
            Object[] args, Class<?> clazz) {
        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "methodName is null");
            return false;
        }

        if (clazz == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in method " + methodName);
            return false;
        }

        try {
            Method localMethod = clazz.getMethod(methodName, parameterTypes);
            localMethod.setAccessible(true);
            localMethod.invoke(obj, args);
            return true;
        } catch (NoSuchMethodException localNoSuchMethodException) {
        } catch (IllegalArgumentException localIllegalArgumentException) {
            HnLogger.warning(LOG_TAG,
                    "IllegalArgumentException in reflect call " + methodName + ", in " + clazz + ", " + obj);
        } catch (IllegalAccessException localIllegalAccessException) {
            HnLogger.warning(LOG_TAG, "IllegalAccessException in reflect call " + methodName);
        } catch (InvocationTargetException localInvocationTargetException) {
            HnLogger.warning(LOG_TAG, "InvocationTargetException in reflect call " + methodName);
        }

        return false;
    }

    /**
     * Passes null args, which Method.invoke treats as an empty argument list, so this overload
     * fits no-argument methods.
     */
    public static Object invokeMethod(Object obj, Method method) {
        if (method == null) {
            HnLogger.warning(LOG_TAG, "method is null in invokeMethod");
            return null;
        }

        return invokeMethod(obj, method, null);
    }

    /**
     * Uses a null receiver and null args, so it suits only static no-argument methods.
     */
    public static Object invokeMethod(Method method) {
        if (method == null) {
            HnLogger.warning(LOG_TAG, "method is null in invokeMethod");
            return null;
        }

        return invokeMethod(null, method, null);
    }

    /**
     * Reads a field declared on objClass itself, of any visibility; inherited fields are not
     * found. obj may be null only for a static field, and a primitive value comes back boxed.
     */
    public static Object getObject(Object obj, String reflectName, Class<?> objClass) {
        if (reflectName == null) {
            HnLogger.warning(LOG_TAG, "reflectName is null");
            return null;
        }

        if (objClass == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in reflect " + reflectName);
            return null;
        }

        try {
            Field localField = objClass.getDeclaredField(reflectName);
            localField.setAccessible(true);
            return localField.get(obj);
        } catch (NullPointerException localNullPointerException) {
            if (HnLogger.isDebug()) {
                throw localNullPointerException;
            }
            HnLogger.warning(LOG_TAG, "In get object, NullPointerException in reflect " + reflectName);
        } catch (NoSuchFieldException localNoSuchFieldException) {
            HnLogger.warning(LOG_TAG, "In get object, No field in reflect " + reflectName);
        } catch (IllegalAccessException localIllegalAccessException) {
            HnLogger.warning(LOG_TAG, "In get object, IllegalAccessException in reflect " + reflectName);
        }

        return null;
    }

    /**
     * Resolves className with Class.forName and delegates to the Class overload, so the same
     * declared-field rules apply.
     */
    public static Object getObject(Object obj, String reflectName, String className) {
        if (reflectName == null) {
            HnLogger.warning(LOG_TAG, "reflectName is null");
            return null;
        }

        if (className == null) {
            HnLogger.warning(LOG_TAG, "className is null in reflect " + reflectName);
            return null;
        }

        try {
            Class<?> objClass = Class.forName(className);
            return getObject(obj, reflectName, objClass);
        } catch (ClassNotFoundException localClassNotFoundException) {
            HnLogger.warning(LOG_TAG, "ClassNotFoundException in reflect call " + reflectName + "in class " + className);
            return null;
        }
    }

    /**
     * Returns defaultVal for a null name or class and for a missing or inaccessible field; with
     * defaultVal 5, an absent field yields 5. Field.getInt also accepts byte, short and char
     * fields by widening. Other field types, and a null obj for an instance field, raise
     * exceptions that are not caught here.
     */
    public static int getInt(Object obj, String reflectName, Class<?> objClass, int defaultVal) {
        if (reflectName == null) {
            HnLogger.warning(LOG_TAG, "reflectName is null");
            return defaultVal;
        }

        if (objClass == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in reflect " + reflectName);
            return defaultVal;
        }

        try {
            Field localField = objClass.getDeclaredField(reflectName);
            localField.setAccessible(true);
            return localField.getInt(obj);
        } catch (NoSuchFieldException localNoSuchFieldException) {
            HnLogger.warning(LOG_TAG, "In get int, No field in reflect " + reflectName);
        } catch (IllegalAccessException localIllegalAccessException) {
            HnLogger.warning(LOG_TAG, "In get int, IllegalAccessException in reflect " + reflectName);
        }

        return defaultVal;
    }

    /**
     * methodName names a field declared on clazz, not a method. A null objValue is rejected before
     * the lookup, so this helper cannot set a field to null.
     */
    public static void setObject(String methodName, Object obj, Object objValue, Class<?> clazz) {
        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "reflectName is null");
            return;
        }

        if (objValue == null) {
            HnLogger.warning(LOG_TAG, "value is null in reflect " + methodName);
            return;
        }

        if (clazz == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in reflect " + methodName);
            return;
        }

        try {
            Field localField = clazz.getDeclaredField(methodName);
            localField.setAccessible(true);
            // Field.set unboxes objValue for a primitive field. A value of the wrong type raises
            // IllegalArgumentException, which is caught and logged below.
            localField.set(obj, objValue);
        } catch (NoSuchFieldException localNoSuchFieldException) {
            HnLogger.warning(LOG_TAG, "In set object, No field in reflect " + methodName);
        } catch (SecurityException localSecurityException) {
            HnLogger.warning(LOG_TAG, "In set object, SecurityException in reflect " + methodName);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            HnLogger.warning(LOG_TAG, "In set object, IllegalArgumentException in reflect " + methodName);
        } catch (IllegalAccessException localIllegalAccessException) {
            HnLogger.warning(LOG_TAG, "In set object, IllegalAccessException in reflect " + methodName);
        } catch (NullPointerException localNullPointerException) {
            if (HnLogger.isDebug()) {
                throw localNullPointerException;
            }
            HnLogger.warning(LOG_TAG, "In set object, NullPointerException in reflect " + methodName);
        }
    }

    /**
     * Writes an int into the field named by methodName declared on clazz; the value is widened for
     * long, float or double fields. No NullPointerException handler exists here, so a null obj for
     * an instance field reaches the caller.
     */
    public static void setInt(String methodName, Object obj, int intValue, Class<?> clazz) {
        if (methodName == null) {
            HnLogger.warning(LOG_TAG, "reflectName is null");
            return;
        }

        if (clazz == null) {
            HnLogger.warning(LOG_TAG, "clazz is null in reflect " + methodName);
            return;
        }

        try {
            Field localField = clazz.getDeclaredField(methodName);
            localField.setAccessible(true);
            localField.setInt(obj, intValue);
        } catch (NoSuchFieldException localNoSuchFieldException) {
            HnLogger.warning(LOG_TAG, "In set int, No field in reflect " + methodName);
        } catch (SecurityException localSecurityException) {
            HnLogger.warning(LOG_TAG, "In set int, SecurityException in reflect " + methodName);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            HnLogger.warning(LOG_TAG, "In set int, IllegalArgumentException in reflect " + methodName);
        } catch (IllegalAccessException localIllegalAccessException) {
            HnLogger.warning(LOG_TAG, "In set int, IllegalAccessException in reflect " + methodName);
        }
    }
}
