package com.hihonor.adsdk.jssdk.jsb;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.jssdk.jsb.entity.OnReturnValue;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge's own methods the page's bridge script calls (namespace "_dsb"): whether a native
 * method exists, the page's bridge is ready, and the values the page returns for native calls.
 */
@Keep
public final class InternalCallJavascriptApi {
    private static final String TAG = "InternalCallJavascriptApi";

    private final InternalContext internalContext;

    public InternalCallJavascriptApi(@NonNull InternalContext internalContext) {
        this.internalContext = internalContext;
    }

    /**
     * args is {"name": "namespace.method", "type": "all" | "syn" | "asyn"}.
     */
    @Keep
    @JavascriptInterface
    public boolean hasNativeMethod(Object args) throws JSONException {
        JSONObject json = (JSONObject) args;
        String[] names = internalContext.parseNamespace(json.getString("name").trim());
        String type = json.getString("type").trim();
        Object api = internalContext.getJavaScriptNamespaceInterfaces(names[0]);
        if (api == null) {
            return false;
        }
        Method method = InternalCallNativeApi.findMethod(api.getClass(), names[1], true);
        boolean async = method != null;
        if (method == null) {
            method = InternalCallNativeApi.findMethod(api.getClass(), names[1], false);
        }
        if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
            return false;
        }
        return "all".equals(type) || (async && "asyn".equals(type)) || (!async && "syn".equals(type));
    }

    /**
     * The page's bridge is ready: the native calls made before it go out now.
     */
    @Keep
    @JavascriptInterface
    public void dsinit(Object args) {
        internalContext.dispatchStartupQueue();
    }

    /**
     * args is {"id": the call's callback id, "complete": whether it was the last value, "data"}.
     */
    @Keep
    @JavascriptInterface
    public void returnValue(Object args) throws JSONException {
        JSONObject json = (JSONObject) args;
        int id = json.getInt("id");
        boolean complete = json.getBoolean("complete");
        Object data = json.has("data") ? json.get("data") : null;
        OnReturnValue handler = internalContext.getHandlerMap(id);
        if (handler == null) {
            AdLogger.debug(TAG, "returnValue: no handler for id " + id);
            return;
        }
        handler.onValue(data);
        if (complete) {
            internalContext.removeHandlerMap(id);
        }
    }
}
