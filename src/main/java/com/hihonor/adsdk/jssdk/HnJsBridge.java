package com.hihonor.adsdk.jssdk;

import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.jssdk.api.IAdsWebView;
import com.hihonor.adsdk.jssdk.api.impl.DefaultAndroidWebView;
import com.hihonor.adsdk.jssdk.js.call.action.JSSensorActionHelper;
import com.hihonor.adsdk.jssdk.js.call.download.JsDownloadHandlerManage;
import com.hihonor.adsdk.jssdk.jsb.InternalCallJavascriptApi;
import com.hihonor.adsdk.jssdk.jsb.InternalCallNativeApi;
import com.hihonor.adsdk.jssdk.jsb.InternalContext;
import com.hihonor.adsdk.jssdk.jsb.entity.OnReturnValue;

/**
 * JavaScript bridge in H5
 */
@Keep
public final class HnJsBridge {
    /**
     * Log tag for this class.
     */
    private static final String TAG = "HnJsBridge";

    /**
     * Name under which the bridge is exposed to JS
     */
    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Created once per bridge and shared by every registered API object, so all native-to-JS calls
     * go through this one context.
     */
    private final InternalContext internalContext;

    /**
     * Set to null by destroy(); the context keeps its own reference from construction.
     */
    private IAdsWebView mIAdsWebView;

    @Keep
    public HnJsBridge(@NonNull WebView webView) {
        // A plain WebView is wrapped in DefaultAndroidWebView so both constructors share one setup
        // path.
        this(new DefaultAndroidWebView(webView));
    }

    @Keep
    public HnJsBridge(@NonNull IAdsWebView iAdsWebView) {
        mIAdsWebView = iAdsWebView;
        // The context must exist before the API objects below, since each of them is given it at
        // construction.
        internalContext = new InternalContext(mIAdsWebView);
        InternalCallNativeApi internalCallNative = new InternalCallNativeApi(internalContext);
        // JS reaches native code through this exact name, so the page's bridge script must use the
        // same string.
        mIAdsWebView.addJavascriptInterface(internalCallNative, BRIDGE_NAME);
        // Registered under the "_dsb" namespace; JsEventDisPatcherApi below is registered with a
        // null namespace instead.
        internalContext.addJavascriptObject(new InternalCallJavascriptApi(internalContext),
                "_dsb");
        internalContext.addJavascriptObject(new JsEventDisPatcherApi(internalContext), null);

    }

    /**
     * Call the JavaScript method of WebPage
     *
     * @param method Javascript method defined on the web page
     * @param args Parameters
     */
    @Keep
    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    /**
     * Call the JavaScript method of WebPage
     *
     * @param method Javascript method defined on the web page
     * @param returnValue Receive callback objects
     */
    @Keep
    public <T> void callHandler(String method, OnReturnValue<T> returnValue) {
        callHandler(method, null, returnValue);
    }

    /**
     * Call the JavaScript method of WebPage
     *
     * @param method Javascript method defined on the web page
     * @param args Parameters
     * @param returnValue Receive callback objects
     */
    @Keep
    public synchronized <T> void callHandler(String method, Object[] args,
            OnReturnValue<T> returnValue) {
        // All three callHandler overloads end here, so calls from different threads are serialized
        // on this bridge; hasJavascriptMethod is not synchronized.
        internalContext.callHandler(method, args, returnValue);
    }

    /**
     * Detect whether the WebPage contains Javascript methods
     *
     * @param method Javascript method defined on the web page
     * @param existCallback Result callback object
     */
    @Keep
    public void hasJavascriptMethod(String method, final OnReturnValue<Boolean> existCallback) {
        internalContext.hasJavascriptMethod(method, existCallback);
    }

    /**
     * Release object
     */
    @Keep
    public void destroy() {
        // clear() is a static call and is not tied to this bridge instance.
        JsDownloadHandlerManage.clear();
        JSSensorActionHelper.get().release();
        mIAdsWebView = null;
        // The context is released last, after the shared download and sensor state has been
        // cleared.
        internalContext.release();
    }
}
