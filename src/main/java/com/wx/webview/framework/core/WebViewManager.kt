/*
 * Bridges a WebView page to native JS APIs. onCreate exposes this object to the page under a fixed
 * JavaScript name, restores saved state or loads a URI from the arguments, and adds the manager to
 * a shared list. Page calls arrive through invoke, move to the main executor and go to
 * JsApiManager with a callback chosen by whether a callback id was sent. Results return through
 * callback, which runs a script in the page only if the page instance id still matches the one
 * captured at invoke time. onCreate must come first; onDestroy detaches the interface, removes the
 * manager from the list and drops the WebView.
 */
package com.wx.webview.framework.core

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.callback.NoneCallback
import com.wx.webview.framework.callback.SimpleCallback
import com.wx.webview.framework.utils.CommonUtils
import unnamed.AppExecutors
import org.json.JSONObject
import java.util.ArrayList

@NBSInstrumented
class WebViewManager(iJsFragment: IJsApiFragment) {
    private val jsApiManager = JsApiManager(iJsFragment)
    private val broadcastReceivers = mutableMapOf<String, String>()
    /**
     * Set from uptimeMillis at each page start, so callbacks carrying an older id are ignored and
     * a previous page's results never reach a new page.
     */
    private var instanceId = INVALID_INSTANCE_ID
    private var webView: WebView? = null
    /**
     * Starts at -1, so the first onResume sends the type to the page unless the type itself is -1.
     */
    private var navBarType = -1
    private var jsFragment : IJsApiFragment? = iJsFragment

    fun onCreate(webView: WebView, arguments: Bundle?,
                 savedInstanceState: Bundle?) {
        this.webView = webView
        instanceId = INVALID_INSTANCE_ID
        broadcastReceivers.clear()
        webView.addJavascriptInterface(this, JS_API_OBJECT)
        initArguments(arguments, savedInstanceState)
        WEB_VIEW_MANAGERS += this
    }

    private fun initArguments(arguments: Bundle?,
                              savedInstanceState: Bundle?) {
        // restoreState returns null when nothing was restored; only then is the URI from the
        // arguments loaded.
        val restored = savedInstanceState != null &&
                webView?.restoreState(savedInstanceState) != null
        if (!restored && arguments != null) {
            val uri = arguments.getParcelable<Uri>("\$webext_fragment_uri")
            if (uri != null) {
                webView?.loadUrl(uri.toString())
            }
        }
    }

    fun onPageStarted() {
        if (webView != null) {
            instanceId = SystemClock.uptimeMillis()
            broadcastReceivers.clear()
        }
    }

    fun onResume() {
        webView?.onResume()
        notifyH5NavBarTypeChanged()
    }

    fun onPause() = webView?.onPause() ?: Unit

    private fun notifyH5NavBarTypeChanged() {
        val type = getNavBarType()
        if (type == this.navBarType) {
            return
        }
        this.navBarType = type
        webView?.evaluateJavascript(
            "window.$JS_API_OBJECT.onNavBarTypeChanged($type);", null
        )
    }

    fun onSaveInstanceState(outState: Bundle) {
        webView?.saveState(outState)
    }

    fun onDestroy() {
        instanceId = INVALID_INSTANCE_ID
        webView?.removeJavascriptInterface(JS_API_OBJECT)
        WEB_VIEW_MANAGERS -= this
        broadcastReceivers.clear()
        webView = null
    }

    @JavascriptInterface
    fun getNavBarType(): Int {
        return CommonUtils.getNavBarType(jsFragment?.activity)
    }

    @JavascriptInterface
    fun invoke(methodName: String?, arguments: String?, callbackId: String?): Boolean {
        // Bridge methods are called off the main thread, so the work is moved to the main executor
        // and true is returned before it runs.
        AppExecutors.main().execute {
            invokeWithArgs(this, methodName, arguments, callbackId)
        }
        return true
    }

    internal fun callback(instanceId: Long, callbackId: String, any: Any) {
        if (instanceId == this.instanceId) {
            // callbackId is quoted as a JS string, but any is inserted as is, so it must already
            // be valid JS such as JSON text.
            val js = "window.$JS_API_OBJECT.callback(${JSONObject.quote(callbackId)}, $any);"
            // evaluateJavascript must run on the UI thread, so calls from other threads are posted
            // to the WebView.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView?.evaluateJavascript(js, null)
            } else {
                webView?.post { webView?.evaluateJavascript(js, null) }
            }
        } else {
            ModuleSharedComponents.logger.i(TAG, "callback not equal, 不处理通知js: this.instanceId:"
                    + this.instanceId + " ,instanceId: "
                    + instanceId + " callbackId: " + callbackId + " any: "
                    + any)
        }
    }

    companion object {
        private val WEB_VIEW_MANAGERS: MutableList<WebViewManager> = ArrayList()
        private const val TAG = "WebViewManager"
        private const val JS_API_OBJECT = "WebBridgeNativeApi"
        private const val METHOD = "method"
        private const val ARGUMENTS = "arguments"
        private const val CALLBACK_ID = "callback_id"

        private fun invokeWithArgs(
            manager: WebViewManager,
            method: String?,
            arguments: String?,
            callbackId: String?
        ) {
            ModuleSharedComponents.logger.d(
                TAG, "invoke url: " + manager.webView?.url + " \n method: " + method
                        + " \n arguments: " + arguments
            )
            // Without a callback id the page expects no result
            val callback: IJsApiCallback = if (callbackId != null) {
                // The instance id is captured now, so if the page reloads before the result
                // arrives, callback drops it.
                SimpleCallback(manager.instanceId, callbackId, manager, method)
            } else {
                NoneCallback()
            }
            manager.jsApiManager.execute(method, arguments, callback)
        }
    }
}
