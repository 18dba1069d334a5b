/*
 * Callback whose invoke, success and fail all do nothing, so any result sent to it is dropped.
 */
package com.wx.webview.framework.callback

import com.wx.webview.framework.core.IJsApiCallback
import org.json.JSONObject

internal class NoneCallback : IJsApiCallback {
    override fun invoke(code: Any, message: String, obj: JSONObject) {}
    override fun success(obj: JSONObject) {}
    override fun fail(code: Any, message: String) {}
}
