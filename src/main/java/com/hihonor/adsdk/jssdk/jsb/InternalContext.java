/*
 * Bridges native code and the JavaScript in one ad web view. Native calls become JSON messages
 * passed to window._handleMessageFromNative on the main thread. Between loadOrReloadUrl and
 * dispatchStartupQueue, those calls are buffered in order instead of sent. Reply callbacks are
 * kept by call id, and Java objects exposed to the page are kept by namespace. release drops all
 * of this state.
 */
package com.hihonor.adsdk.jssdk.jsb;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.AdsLog;
import com.hihonor.adsdk.jssdk.api.IAdsWebView;
import com.hihonor.adsdk.jssdk.jsb.entity.OnReturnValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public final class InternalContext {

    private static final String TAG = "InternalContext";

    /**
     * Held weakly so this context does not keep the web view alive; once it is cleared, scripts
     * are silently skipped.
     */
    private final WeakReference<IAdsWebView> webViewWeakReference;
    private final Handler mainHandler;
    private final Map<String, Object> javaScriptNamespaceInterfaces;
    private final Map<Integer, OnReturnValue> handlerMap;
    /**
     * Null means calls go out at once; a non-null list means startup calls are being buffered.
     */
    private ArrayList<CallInfo> callInfoList;
    private int callID = 0;

    public InternalContext(@NonNull IAdsWebView webView) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.javaScriptNamespaceInterfaces = new HashMap<>();
        this.handlerMap = new HashMap<>();
        webViewWeakReference = new WeakReference<>(webView);
    }

    /**
     * A null namespace is stored under "", which matches what parseNamespace returns for an
     * unqualified name. A null object is ignored, and adding again under the same namespace
     * replaces the earlier object.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /**
     * Ids start at 1 and rise with each call. The handler is stored under that id so a later reply
     * can be found with getHandlerMap and dropped with removeHandlerMap.
     */
    public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        CallInfo callInfo = new CallInfo(method, ++callID, args);
        if (handler != null) {
            handlerMap.put(callInfo.callbackId, handler);
        }
        if (callInfoList != null) {
            callInfoList.add(callInfo);
        } else {
            dispatchJavascriptCall(callInfo);
        }
    }

    private void dispatchJavascriptCall(@NonNull CallInfo callInfo) {
        // For example, a call to method "m" with args {1} and id 1 yields
        // window._handleMessageFromNative({"method":"m","callbackId":1,"data":"[1]"}).
        String javascriptCommand = String.format("window._handleMessageFromNative(%s)", callInfo.toString());
        evaluateJavascript(javascriptCommand);
    }

    /**
     * Sends the buffered calls in the order they were added, then nulls the list so later calls
     * are dispatched directly.
     */
    synchronized void dispatchStartupQueue() {
        if (callInfoList != null) {
            for (CallInfo callInfo : callInfoList) {
                dispatchJavascriptCall(callInfo);
            }
            callInfoList = null;
        }
    }

    public void evaluateJavascript(final String script) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascriptInnerMethod(script);
            }
        });
    }

    private void evaluateJavascriptInnerMethod(String script) {
        IAdsWebView webView = webViewWeakReference.get();
        if (webView != null) {
            webView.evaluateJavascript(script);
        }
    }

    public OnReturnValue getHandlerMap(int callbackID) {
        return handlerMap.get(callbackID);
    }

    public Object getJavaScriptNamespaceInterfaces(String namespace) {
        return javaScriptNamespaceInterfaces.get(namespace);
    }

    public void hasJavascriptMethod(final String handlerName, final OnReturnValue<Boolean> jsCallback) {
        this.callHandler("_hasJavascriptMethod", new Object[]{handlerName}, jsCallback);
    }

    /**
     * Replaces any existing queue with an empty one, so calls still buffered from before are
     * dropped.
     */
    public void loadOrReloadUrl() {
        callInfoList = new ArrayList<>();
    }

    /**
     * "a.b.c" gives ["a.b", "c"], "m" gives ["", "m"], and null or "" gives ["", ""].
     */
    public String[] parseNamespace(String method) {
        String namespace;
        String methodName;
        method = TextUtils.isEmpty(method) ? "" : method;
        int pos = method.lastIndexOf('.');
        if (pos != -1) {
            namespace = method.substring(0, pos);
            methodName = method.substring(pos + 1);
        } else {
            namespace = "";
            methodName = method;
        }
        return new String[]{namespace, methodName};
    }

    public void release() {
        // Removes posted scripts that have not run yet, so nothing reaches the page after release.
        mainHandler.removeCallbacksAndMessages(null);
        webViewWeakReference.clear();
        javaScriptNamespaceInterfaces.clear();
        handlerMap.clear();
        if (callInfoList != null) {
            callInfoList.clear();
        }
        callInfoList = null;
    }

    public void removeHandlerMap(int callbackID) {
        handlerMap.remove(callbackID);
    }

    public void removeJavascriptObject(String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        javaScriptNamespaceInterfaces.remove(namespace);
    }

    public void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread and otherwise posts, because the web view
        // must be driven from the main thread.
        if(Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static class CallInfo {

        int callbackId;

        String method;

        String data;

        CallInfo(String method, int id, Object[] args) {
            args = args != null ? args : new Object[0];
            // The args become a JSON array string, which toString then stores as a string value,
            // so data arrives string-encoded, as in "[1]".
            this.data = new JSONArray(Arrays.asList(args)).toString();
            this.callbackId = id;
            this.method = method;
        }

        @NonNull
        @Override
        public String toString() {
            JSONObject objD = new JSONObject();
            try {
                objD.put("method", method);
                objD.put("callbackId", callbackId);
                objD.put("data", data);
            } catch (JSONException e) {
                // On failure the partly filled object is still returned and sent.
                AdsLog.log(TAG, new StringBuilder("toString, json put error, JSONException: ").append(e.getMessage()).toString());
            }
            return objD.toString();
        }
    }
}
