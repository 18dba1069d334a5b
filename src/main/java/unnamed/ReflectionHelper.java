/*
 * Static helpers that read and write fields and invoke methods by reflection, either from a class
 * name or from a Class object. They also close streams and readers while tolerating null, and read
 * the first line of a file. Most helpers log failures through LogUtil2 and return a default, null,
 * -1 or false instead of throwing; the two invokeFun overloads taking a target object and a method
 * name let exceptions propagate. The field helpers use getDeclaredField, so they find only fields
 * declared on the given class itself, and they make each field accessible first so private ones
 * work.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class ReflectionHelper {


    /**
     * Ignores null and logs an IOException from close instead of throwing, so it can be called
     * from a finally block.
     */
    public static void closeStream(OutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            LogUtil2.e("closeStream", e);
        }
    }

    /**
     * Reads a static boolean field by passing null as the receiver. A missing class, missing field
     * or failed access returns defValue.
     */
    public static boolean getBooleanFiled(String className, String filedName,
                                          boolean defValue) {
        Class<?> classType = null;
        try {
            classType = Class.forName(className);

        } catch (ClassNotFoundException e) {
            LogUtil2.e(e);
        }

        if (classType != null) {
            try {
                Field field = classType.getDeclaredField(filedName);
                setAccessible(field, true);
                return field.getBoolean(null);
            } catch (IllegalArgumentException e) {
                LogUtil2.e(e);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (NoSuchFieldException e) {
                LogUtil2.e(e);
            }
        }
        return defValue;
    }

    /**
     * Returns -1 on any caught failure, which callers cannot tell apart from a field that actually
     * holds -1.
     */
    public static int getIntFiled(Object instance, Class<?> classType,
                                  String filedName) {
        if (classType != null) {
            try {
                Field field = classType.getDeclaredField(filedName);
                setAccessible(field, true);
                return field.getInt(instance);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (NoSuchFieldException e) {
                LogUtil2.e(e);
            }
        }
        return -1;
    }

    /**
     * Parameter types and arguments must both be non-null and of equal length, or null is returned
     * without any lookup.
     */
    public static Object invokeFun(String className, Object instance,
                                   String funName, Class<?>[] parameterTypes, Object[] params) {
        if (parameterTypes == null
                || params == null
                || (parameterTypes.length != params.length)) {
            return null;
        }
        Class<?> classType = null;
        try {
            classType = Class.forName(className);

        } catch (ClassNotFoundException e) {
            LogUtil2.e(e);
        }

        if (classType != null) {
            // With no instance given, one is built through the no-argument constructor. If that
            // fails, instance stays null and only a static method can still be invoked.
            if (instance == null) {
                try {
                    instance = classType.newInstance();
                } catch (InstantiationException ee) {
                    LogUtil2.e(ee);
                } catch (IllegalAccessException ee) {
                    LogUtil2.e(ee);
                }
            }

            return invokeFun(classType, instance, funName, parameterTypes, params);
        }
        return null;
    }

    public static void closeStream(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            LogUtil2.e("closeStream", e);
        }
    }

    public static void closeStream(DataOutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            LogUtil2.e("closeStream", e);
        }
    }

    /**
     * Catches every Exception, so any failure, including an unknown class, yields defValue.
     */
    public static int getIntFiled(String className, String filedName,
                                  int defValue) {
        try {
            Class<?> classType = Class.forName(className);

            Field field = classType.getDeclaredField(filedName);
            setAccessible(field, true);
            // The Class object is passed as the receiver, which Field ignores only for static
            // fields. An instance field rejects it, and defValue is returned.
            return field.getInt(classType);
        } catch (Exception e) {
            LogUtil2.e(e);
        }
        return defValue;
    }

    /**
     * Returns false on any caught failure, the same value as a field that holds false.
     */
    public static boolean getBooleanFiled(Object instance,
                                          Class<?> classType, String filedName) {
        if (classType != null) {
            try {
                Field field = classType.getDeclaredField(filedName);
                setAccessible(field, true);
                return field.getBoolean(instance);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (NoSuchFieldException e) {
                LogUtil2.e(e);
            }
        }
        return false;
    }

    /**
     * getMethod finds public methods only, including inherited ones. Example: String.class, "abc",
     * "length" with empty arrays returns the boxed Integer 3. A void method, a missing method and
     * an exception thrown inside the call all return null.
     */
    public static Object invokeFun(Class<?> classType, Object instance,
                                   String funName, Class<?>[] parameterTypes, Object[] params) {

        Method method = null;
        try {
            method = classType.getMethod(funName, parameterTypes);
        } catch (NoSuchMethodException e) {
            LogUtil2.e(e);
        }
        if (method != null) {
            try {
                return method.invoke(instance, params);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (IllegalArgumentException e) {
                LogUtil2.e(e);
            } catch (InvocationTargetException e) {
                LogUtil2.e(e);
            }
        }
        return null;
    }


    /**
     * Always creates a fresh instance through the no-argument constructor, even when the method is
     * static.
     */
    public static Object invokeFun(String className, String funName,
                                   Class<?>[] parameterTypes, Object[] params) {

        if (parameterTypes == null
                || params == null
                || (parameterTypes.length != params.length)) {
            return null;
        }
        Class<?> classType = null;
        try {
            classType = Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil2.e(e);
        }
        if (classType != null) {
            Object instance = null;
            try {
                instance = classType.newInstance();
            } catch (InstantiationException ee) {
                LogUtil2.e(ee);
            } catch (IllegalAccessException ee) {
                LogUtil2.e(ee);
            }
            return invokeFun(classType, instance, funName, parameterTypes, params);
        }
        return null;
    }


    /**
     * Matches only a public method whose single parameter is the primitive int. The argument is
     * boxed for invoke, and all reflection exceptions go to the caller.
     */
    public static Object invokeFun(Object target, String methodName, int arg) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Class<?> clazz = target.getClass();
        Method method = clazz.getMethod(methodName, int.class);
        return method.invoke(target, arg);
    }


    public static Object invokeFun(Object target, String methodName) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Class<?> clazz = target.getClass();
        // A null parameter-type array and a null argument array are both treated as empty, so this
        // targets a public no-argument method.
        Method method = clazz.getMethod(methodName, null);
        return method.invoke(target, null);
    }


    /**
     * Reader counterpart of closeStream: null is ignored and an IOException on close is logged.
     */
    public static void closeReader(Reader in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            LogUtil2.e("closeStream", e);
        }
    }


    /**
     * Primitive field values come back boxed. Null is returned on failure as well as for a field
     * that holds null.
     */
    public static Object getObjectFiled(Object instance, Class<?> classType,
                                        String filedName) {
        if (classType != null) {
            try {
                Field field = classType.getDeclaredField(filedName);
                setAccessible(field, true);
                return field.get(instance);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (NoSuchFieldException e) {
                LogUtil2.e(e);
            }
        }
        return null;
    }

    /**
     * Uses the first declared constructor, whatever its signature, and passes obj as its only
     * argument. The platform does not fix constructor order, so the result is predictable only
     * when the class declares a single constructor.
     */
    public static Object getReflectConstructor(Class clazz, Object obj) {

        Object ret = null;

        if (clazz == null) {
            LogUtil2.e("getReflectConstructor is null");
            return null;
        }

        Constructor[] cons = clazz.getDeclaredConstructors();
        cons[0].setAccessible(true);
        try {
            ret = cons[0].newInstance(obj);
        } catch (Throwable e) {
            LogUtil2.e("getReflectConstructor exception");
        }

        return ret;
    }

    public static Object getStaticObjectFiled(String objClassName,
                                              String fieldName) {
        Class<?> classType = null;
        try {
            classType = Class.forName(objClassName);

        } catch (ClassNotFoundException e) {
            LogUtil2.e(e);
        }

        if (classType != null) {
            try {

                Field catalogField = classType.getDeclaredField(fieldName);
                setAccessible(catalogField, true);
                // The receiver is ignored for a static field, so passing the Class object reads
                // the static value.
                return catalogField.get(classType);
            } catch (IllegalArgumentException e) {
                LogUtil2.e(e);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (NoSuchFieldException e) {
                LogUtil2.e(e);
            }
        }

        return null;
    }

    /**
     * Matches the implicit constructor of a non-static inner class, whose only parameter is the
     * enclosing instance: parent is passed as that argument. The invoked method's return value is
     * discarded.
     */
    public static void invokeInnerFun(String innerClassName, String funName,
                                      Object parent, Class<?>[] parameterTypes, Object[] params) {
        if (parameterTypes == null
                || params == null
                || (parameterTypes.length != params.length)) {
            return;
        }

        Class<?> innerClassType = null;
        try {
            innerClassType = Class.forName(innerClassName);

        } catch (ClassNotFoundException e) {
            LogUtil2.e(e);
        }

        if (innerClassType != null) {

            Object obj = getReflectConstructor(innerClassType, parent);
            if (obj != null) {
                invokeFun(innerClassType, obj, funName, parameterTypes, params);
            }
        }
    }

    /**
     * getDeclaredMethod finds methods of any visibility declared on this class only; the method is
     * made accessible before invoke.
     */
    public static Object invokeStaticFun(String className, String funName,
                                         Class<?>[] parameterTypes, Object[] params) {
        if (parameterTypes == null
                || params == null
                || (parameterTypes.length != params.length)) {
            return null;
        }

        // Lookup uses the normalized name, so callers pass names in whatever form
        // NameNormalizer.normalize accepts.
        String deObfClassName = NameNormalizer.normalize(className);

        Class<?> classType = null;
        try {
            classType = Class.forName(deObfClassName);
        } catch (ClassNotFoundException e) {
            LogUtil2.e(e);
        }
        if (classType == null) {
            return null;
        }

        Method method = null;
        try {
            // Unlike getMethod in the other overloads, this finds non-public methods but only
            // those declared on this class, not inherited ones.
            method = classType.getDeclaredMethod(funName, parameterTypes);
            setAccessible(method, true);
        } catch (NoSuchMethodException e) {
            LogUtil2.e(e);
        }
        if (method != null) {
            try {
                // The Class object acts as the receiver, which is ignored for static methods. An
                // instance method rejects it, and null is returned after logging.
                return method.invoke(classType, params);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (IllegalArgumentException e) {
                LogUtil2.e(e);
            } catch (InvocationTargetException e) {
                LogUtil2.e(e);
            }
        }
        return null;
    }

    /**
     * Returns only the first line, decoded as UTF-8. Null comes back for a null path, a missing or
     * empty file, an I/O error, or a first line of 100 * 1024 * 1024 = 104,857,600 characters or
     * more.
     */
    public static String readFileContent(String filePath) {
        String content = null;
        if (filePath == null) {
            return null;
        }
        InputStream in = null;
        InputStreamReader inReader = null;
        BufferedReader reader = null;
        try {
            in = new FileInputStream(filePath);
            inReader = new InputStreamReader(in, StandardCharsets.UTF_8.name());
            reader = new BufferedReader(inReader);

            content = reader.readLine();
            if (content != null && content.length() >= 100 * 1024 * 1024) {
                content = null;
            }
        } catch (FileNotFoundException error) {
            LogUtil2.e("readFileContent FileNotFoundException", error);
        } catch (UnsupportedEncodingException error) {
            LogUtil2.e("readFileContent UnsupportedEncodingException", error);
        } catch (IOException error) {
            LogUtil2.e("readFileContent IOException", error);
        } finally {
            // Each close tolerates null, so streams opened before an exception are still released
            // even if later wrappers were never built.
            closeStream(in);
            closeReader(inReader);
            closeReader(reader);
        }

        return content;
    }

    public static void setAccessible(AccessibleObject accessibleObject,
                                     boolean flag) {
        // A null object is ignored, so callers can pass a lookup result without checking it.
        if (accessibleObject != null) {
            accessibleObject.setAccessible(flag);
        }
    }

    /**
     * The boolean is boxed and unwrapped by Field.set. A type mismatch raises
     * IllegalArgumentException, which is not caught here.
     */
    public static void setBooleanFiled(Object instance, Class<?> classType,
                                       String filedName, boolean value) {
        if (classType != null) {
            try {
                Field field = classType.getDeclaredField(filedName);
                setAccessible(field, true);
                field.set(instance, value);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (NoSuchFieldException e) {
                LogUtil2.e(e);
            }
        }
    }

    /**
     * A null classType does nothing. Lookup and access failures are logged, matching the other
     * setters.
     */
    public static void setIntFiled(Object instance, Class<?> classType,
                                   String filedName, int value) {
        if (classType != null) {
            try {
                Field field = classType.getDeclaredField(filedName);
                setAccessible(field, true);
                field.set(instance, value);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (NoSuchFieldException e) {
                LogUtil2.e(e);
            }
        }
    }

    /**
     * Same lookup and logging as the other setters, but any object value is stored, subject to
     * Field.set's type check.
     */
    public static void setObjectFiled(Object instance, Class<?> classType,
                                      String filedName, Object value) {
        if (classType != null) {
            try {
                Field field = classType.getDeclaredField(filedName);
                setAccessible(field, true);
                field.set(instance, value);
            } catch (IllegalAccessException e) {
                LogUtil2.e(e);
            } catch (NoSuchFieldException e) {
                LogUtil2.e(e);
            }
        }
    }

}
