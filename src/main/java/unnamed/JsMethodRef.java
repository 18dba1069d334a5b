/*
 * Resolves a named JS bridge method to a reflective Method that takes one JSONObject. With no
 * class name, it scans the JsMethodProvider classes found through ServiceLoader and keeps a found
 * class in a shared static map keyed by method name. With a class name, it loads that class
 * directly. Any failure is logged, and getMethod then returns null.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.js.JsMethodProvider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ServiceLoader;

import org.json.JSONObject;

public class JsMethodRef {
    /**
     * Filled once, when this class initializes, so providers registered after that point are never
     * scanned.
     */
    private static final List<Class<? extends JsMethodProvider>> jsMethodClasses = findAllJsMethod();
    /**
     * Maps a method name to the provider class that has it; created by the first lookup made
     * without a class name.
     */
    private static HashMap classCache;
    private Method method;

    /**
     * 构造JS方法引用
     * @param clsName 类名，可为空， 为空时，主动从 {@link JsMethodProvider} 的子类中寻找
     * @param methodName 方法名
     */
    public JsMethodRef(@Nullable String clsName, @NonNull String methodName) {
        Class<? extends JsMethodProvider> cls = null;
        if(TextUtils.isEmpty(clsName)) {
            if(classCache == null) {
                classCache = new HashMap();
            }
            // A stored null looks the same as an absent key, so an earlier miss leads to a fresh
            // scan on the next lookup.
            cls = (Class)classCache.get(methodName);
            if(cls == null) {
                cls = findClassByMethodName(methodName);
                classCache.put(methodName, cls);
            }
            if(cls == null) {
                H5LogFacade.error("JsMethod", "find class or method error:" + methodName);
                return;
            }
        }

        try {
            // Here cls is null only when a class name was given, because the empty-name path
            // either found a class or returned early.
            if (cls == null && !TextUtils.isEmpty(clsName)) {
                cls = (Class<? extends JsMethodProvider>) Class.forName(clsName);
            }
            if(cls == null) {
                H5LogFacade.error("JsMethod", "can not find js method:" + methodName);
                return ;
            }
            // Matches only a public method whose single parameter is a JSONObject; a
            // NoSuchMethodException goes to the catch and leaves method null.
            method = cls.getMethod(methodName, JSONObject.class);
        } catch (Exception e) {
            H5LogFacade.error("JsMethod", "can not find js method:" + methodName, e);
        }
    }

    /**
     * 把Service发布出来的所有 {@link JsMethodProvider} 实现全部找到
     * @return Class {@link JsMethodProvider} 的列表
     */
    private static List<Class<? extends JsMethodProvider>> findAllJsMethod() {
        ServiceLoader<JsMethodProvider> serviceLoader = ServiceLoader.load(JsMethodProvider.class);
        List<Class<? extends JsMethodProvider>> result = new ArrayList<>();
        for (JsMethodProvider jsMethod : serviceLoader) {
            result.add(jsMethod.getClass());
        }
        return result;
    }

    private Class<? extends JsMethodProvider> findClassByMethodName(String clsName) {
        // Returns the first class in list order that has the method, so if two providers declare
        // it, the earlier one wins.
        for(Class<? extends JsMethodProvider> cls : jsMethodClasses) {
            try {
                cls.getMethod(clsName, JSONObject.class);
                return cls;
            } catch (Exception e) {
                H5LogFacade.debug("JsMethod", CommonHelper.concatThree("not find method:", clsName, " in ").append(cls.getName()).toString());
            }
        }

        return null;
    }

    /**
     * Null when resolution failed in the constructor; check it before invoking.
     */
    public Method getMethod() {
        return method;
    }
}
