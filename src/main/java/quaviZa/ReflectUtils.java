/*
 * Looks up a class by name and calls one of its static methods by reflection. Each failure is
 * logged and swallowed, so callers only ever see a null result.
 */
package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ComponentAdapter;

public class ReflectUtils {
    private static final String TAG = "ReflectUtils->";

    /**
     * Calls static method funName declared on class className. Returns null on an array length mismatch, a
     * missing class or method, or a failed invocation.
     */
    public static Object invokeStaticMethod(
            String className, String funName, Class<?>[] parameterTypes, Object[] args) {
        if (args == null || parameterTypes == null || args.length != parameterTypes.length) {
            return null;
        }
        Class<?> cls = null;
        try {
            cls = Class.forName(className);
        } catch (Exception e) {
            CloudLog.e(TAG, ComponentAdapter.concatStrings("class : ", className), e);
        }
        if (cls == null) {
            return null;
        }
        Method method = null;
        try {
            // getDeclaredMethod matches only methods declared on this exact class with exactly
            // these parameter types, not inherited ones; without setAccessible, a non-public
            // method fails at invoke with IllegalAccessException.
            method = cls.getDeclaredMethod(funName, parameterTypes);
        } catch (Exception e2) {
            CloudLog.e(TAG, ComponentAdapter.concatStrings("funName : ", funName), e2);
        }
        if (method != null) {
            try {
                // The receiver is ignored for a static method. A primitive result comes back
                // boxed, and a method that returns null cannot be told apart from a failure.
                return method.invoke(cls, args);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e3) {
                CloudLog.e(TAG, ComponentAdapter.concatStrings("invoke : ", funName), e3);
            }
        }
        return null;
    }
}
