/*
 * Forwards host lifecycle and native events to the web page through callJS. Pause, foreground and
 * background become activityOnPause, EnterForeground and EnterBackground calls. A deeplink referer
 * becomes an onWebviewMessage call, and a WebSocket frame becomes a getWebSocketMessage call with
 * its body in Base64. It extends DesktopJsObserver and adds the session's resumeType to the
 * foreground payload.
 */
package com.wx.desktop.bathmos.logic.observer

import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.core.utils.Base64Util
import org.json.JSONException
import org.json.JSONObject

internal class BathMosJsObserver(
    private val sessionViewModel: SessionViewModel,
    jsapi: IBathJsApi
) : DesktopJsObserver(jsapi) {

    private val mBathProvider: IBathmosApi by lazy { IBathmosApi.get() }

    private fun innerCallJs(
        weiView: WebView,
        jsMethod: String,
        params: String?,
        resultCallback: ValueCallback<String>
    ) {
        // Builds a javascript: URL; for method f, params "a" yields javascript:f('a') and null
        // params yield javascript:f().
        val jsString = if (params != null) {
            "javascript:$jsMethod('$params')"
        } else {
            "javascript:${jsMethod}()"
        }
        weiView.evaluateJavascript(jsString, resultCallback)
    }

    override fun onCreate(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onCreate")
    }

    override fun onExternalMessage(referer: String?) {
        ModuleSharedComponents.logger.i(TAG, "onExternalMessage referer : $referer")
        // Null referers are ignored. If the referer is not valid JSON, the error is only logged
        // and the message is still sent with method deeplink and no params.
        referer?.let {
            val root = JSONObject()
            try {
                root.put("method", "deeplink")
                val params = JSONObject(referer)
                root.put("params", params)
            } catch (e: JSONException){
                ModuleSharedComponents.logger.e(TAG,"ERROR onExternalMessage: jsonException e = ${e.message}")
            }
            jsapi.callJS("onWebviewMessage", root.toString())
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onPause")
        jsapi.callJS("activityOnPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onResume")
        // Replaces the base foreground call instead of adding to it, so EnterForeground is sent
        // once, with resumeType.
        JSONObject().apply {
            put("callBackLoginPage", false)
            put("resumeType", sessionViewModel.resumeType)
            jsapi.callJS("EnterForeground", this.toString())
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onStop")
        jsapi.callJS("EnterBackground")
    }

    override fun sendWebSocketMessage(event: Short, body: ByteArray?) {
        ModuleSharedComponents.logger.d(TAG, "sendWebSocketMessage:$event")
        val root = JSONObject()
        // The event code goes under agreement and the encoded body under pbEncodeString.
        root.put("agreement", event)
        root.put("pbEncodeString", Base64Util.byte2Base64(body))
        val params = root.toString()
        jsapi.callJS("getWebSocketMessage", params)
    }

    companion object {
        private const val TAG = "BathMosJsObserver"
    }
}
