package com.hihonor.adsdk.jssdk.jsb;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.jsb.entity.CompletionHandler;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object the page's bridge script calls ("_dsbridge.call(method, args)"): it finds the API
 * object registered under the method's namespace and the method itself, then calls it, at once
 * (its value goes back as the call's result) or with a completion handler whose values go back to
 * the page's callback function named by the call.
 */
@Keep
public final class InternalCallNativeApi {
    private static final String TAG = "InternalCallNativeApi";

    private final InternalContext internalContext;

    public InternalCallNativeApi(@NonNull InternalContext internalContext) {
        this.internalContext = internalContext;
    }

    /**
     * argStr is {"data": the argument, "_dscbstub": the name of the page's callback, when
     * asynchronous}. The result is {"code": 0, "data": ...}, or code -1 when nothing can be called.
     */
    @Keep
    @JavascriptInterface
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        put(ret, "code", -1);
        String[] names = internalContext.parseNamespace(methodName == null ? "" : methodName.trim());
        Object api = internalContext.getJavaScriptNamespaceInterfaces(names[0]);
        if (api == null) {
            AdLogger.error(TAG, "call: no JavascriptInterface object for namespace " + names[0]);
            return ret.toString();
        }
        Object arg = null;
        String callback = null;
        try {
            JSONObject args = new JSONObject(argStr);
            if (args.has("_dscbstub")) {
                callback = args.getString("_dscbstub");
            }
            if (args.has("data")) {
                arg = args.get("data");
            }
        } catch (JSONException e) {
            AdLogger.error(TAG, "call: bad arguments of " + methodName + ": " + e.getMessage());
            return ret.toString();
        }
        Method method = findMethod(api.getClass(), names[1], true);
        boolean async = method != null;
        if (method == null) {
            method = findMethod(api.getClass(), names[1], false);
        }
        if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
            AdLogger.error(TAG, "call: no @JavascriptInterface method " + methodName);
            return ret.toString();
        }
        method.setAccessible(true);
        try {
            if (async) {
                method.invoke(api, arg, new PageCompletionHandler(callback));
                put(ret, "code", 0);
            } else {
                Object data = method.invoke(api, arg);
                put(ret, "code", 0);
                put(ret, "data", data);
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "call: " + methodName + " failed: " + e);
        }
        return ret.toString();
    }

    /**
     * The API method of that name taking (Object, CompletionHandler) when async, else (Object).
     */
    static Method findMethod(Class<?> cls, String name, boolean async) {
        try {
            return async ? cls.getMethod(name, Object.class, CompletionHandler.class) : cls.getMethod(name, Object.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            AdLogger.error(TAG, "put " + key + " failed: " + e.getMessage());
        }
    }

    /**
     * Sends an async method's values to the page's callback; the last one (complete) also deletes
     * the callback.
     */
    private final class PageCompletionHandler implements CompletionHandler<Object> {
        private final String callback;

        PageCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void complete(Object data) {
            send(data, true);
        }

        @Override
        public void setProgressData(Object data) {
            send(data, false);
        }

        private void send(Object data, boolean complete) {
            if (callback == null) {
                return;
            }
            JSONObject ret = new JSONObject();
            put(ret, "code", 0);
            put(ret, "data", data);
            String script = callback + "(" + ret + ".data);";
            if (complete) {
                script += "delete window." + callback;
            }
            internalContext.evaluateJavascript(script);
        }
    }
}
