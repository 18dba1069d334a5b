package com.wx.webview.framework.callback

import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.WebViewManager
import org.json.JSONObject

/**
 * Sends the answer of one call back to the page that made it, as {code, msg, data} under the
 * page's callback id.
 */
internal class SimpleCallback(
    private val instanceId: Long,
    private val callbackId: String,
    private val manager: WebViewManager,
    private val method: String?
) : IJsApiCallback {
    override fun invoke(code: Any, message: String, obj: JSONObject) {
        val result = JSONObject()
        result.put("code", code)
        result.put("msg", message)
        result.put("data", obj)
        manager.callback(instanceId, callbackId, result)
    }

    override fun success(obj: JSONObject) = invoke(0, "success", obj)

    override fun fail(code: Any, message: String) = invoke(code, message, JSONObject())
}
