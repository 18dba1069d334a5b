/*
 * Runs JavaScript in an IJsApiFragment's WebView by escaping each argument as a JS string literal,
 * building a javascript: call and passing it to evaluateJavascript. callJsFunction and
 * callJsMethod look up the WebView, log and return when there is none, and post to the WebView
 * when called off the main thread. invokeOnDestory registers a lifecycle observer that runs a
 * block on destroy and then removes itself.
 */
package com.wx.desktop.core.web

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.webview.framework.IJsApiFragment
import org.json.JSONObject

const val TAG = "IJsApiFragmentEnvironment"

/**
 * JSONObject.quote yields a double-quoted, escaped string, and U+2028 and U+2029 are escaped as
 * well because older JavaScript treats them as line terminators inside string literals.
 */
private fun toJsStringLiteral(value: String): String =
    JSONObject.quote(value).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")

private fun innerCallJs(webView: WebView, jsMethod: String, vararg params: String) {
    // For example, jsMethod "f" with params "a" and "b" becomes javascript:f("a","b").
    val param = if (params.isEmpty())
        "javascript:$jsMethod()"
    else if (params.size == 1)
        "javascript:$jsMethod(${toJsStringLiteral(params[0])})"
    else {
        // 拼接为 "p1","p2",... 的参数列表
        val paramsStr: String = params.joinToString(",") { toJsStringLiteral(it) }
        "javascript:$jsMethod($paramsStr)"
    }

    webView.evaluateJavascript(param, null)
}

fun IJsApiFragment.innerCallJs(weiView: WebView, jsMethod: String, params: String?, resultCallback: ValueCallback<String>?) {
    // A null params gives a call with no arguments; otherwise the single value is passed as a
    // quoted string.
    val sb = if (params != null ) { "javascript:$jsMethod(${toJsStringLiteral(params)})" } else { "javascript:$jsMethod()" }
    weiView.evaluateJavascript(sb, resultCallback)
}

fun IJsApiFragment.callJsFunction(id: String, jsonObj: JSONObject) {
    val web = getWebView(WebView::class.java)
    if (web == null) {
        ModuleSharedComponents.logger.w(TAG, "callJsFunction webView is null")
        return
    }
    // Off the main thread, the script is posted to the WebView's queue so that it runs on the UI
    // thread.
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        web.post {
            web.evaluateJavascript(String.format("if(window.heytapCall){window.heytapCall(%s, %s);}", toJsStringLiteral(id), jsonObj ?: "{}"), null)
        }
    } else {
        web.evaluateJavascript(String.format("if(window.heytapCall){window.heytapCall(%s, %s);}", toJsStringLiteral(id), jsonObj), null)
    }
}

fun IJsApiFragment.callJsMethod(jsMethod: String, vararg params: String) {
    val web = getWebView(WebView::class.java)
    if (web == null) {
        ModuleSharedComponents.logger.i(TAG, "webView为空，callJsMethod失败")
        return
    }
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        web.post {
            innerCallJs(web, jsMethod, *params)
        }
    } else {
        innerCallJs(web, jsMethod, *params)
    }
}

fun IJsApiFragment.invokeOnDestory(invoker: IJsApiFragment.() -> Unit) {

    addLifecycleObserver(object :DefaultLifecycleObserver{
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        // Runs the block and then detaches, so the observer fires only for the first destroy.
        fun onDestory() {
            this@invokeOnDestory.invoker()
            this@invokeOnDestory.removeLifecycleObserver(this)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            onDestory()
            super.onDestroy(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

    })
}
