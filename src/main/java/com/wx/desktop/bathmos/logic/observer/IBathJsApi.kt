/*
 * Calls into the web page by JS method name, with optional params, a console flag and a result
 * callback.
 */
package com.wx.desktop.bathmos.logic.observer

import android.webkit.ValueCallback

interface IBathJsApi {
    fun callJS(jsMethod: String, params: String? = null, isShowConsole: Boolean = true)

    fun callJSCallBack(jsMethod: String, params: String? = null, isShowConsole: Boolean = true, resultCallback: ValueCallback<String>?)

    fun url(): String? {
        return ""
    }
}
