package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.ComponentAdapter;

public class ReflectUtils {
    private static final String TAG = "ReflectUtils->";

    /**
     * Calls static method str2 declared on class str. Returns null on an array length mismatch, a
     * missing class or method, or a failed invocation.
     */
    public static Object invokeStaticMethod(
            String str, String str2, Class<?>[] clsArr, Object[] objArr) {
        if (objArr == null || clsArr == null || objArr.length != clsArr.length) {
            return null;
        }
        Class<?> cls = null;
        try {
            cls = Class.forName(str);
        } catch (Exception e) {
            CloudLog.e(TAG, ComponentAdapter.concatStrings("class : ", str), e);
        }
        if (cls == null) {
            return null;
        }
        Method method = null;
        try {
            // Finds only methods declared on cls itself, not inherited ones.
            method = cls.getDeclaredMethod(str2, clsArr);
        } catch (Exception e2) {
            CloudLog.e(TAG, ComponentAdapter.concatStrings("funName : ", str2), e2);
        }
        if (method != null) {
            try {
                // The receiver is ignored for static methods. A void method also returns null, so
                // null does not tell success from failure.
                return method.invoke(cls, objArr);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e3) {
                CloudLog.e(TAG, ComponentAdapter.concatStrings("invoke : ", str2), e3);
            }
        }
        return null;
    }
}
