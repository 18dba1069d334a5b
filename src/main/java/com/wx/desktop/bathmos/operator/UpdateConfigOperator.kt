/*
 * Exposes the "updateConfigInfo" JavaScript API for the "ipspace" product. Its handler only writes
 * the received arguments to the shared logger at info level. It reads no field of the arguments
 * and sends nothing back through the callback.
 */
package com.wx.desktop.bathmos.operator

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import org.json.JSONException
import unnamed.JsApiOperator

@JsApi(
    method = "updateConfigInfo",
    product = "ipspace"
)
@SecurityExecutor(score = 90)
class UpdateConfigOperator : JsApiOperator() {

    @Throws(JSONException::class)
    override fun handleJsApi(
        fragment: IJsApiFragment,
        arguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        ModuleSharedComponents.logger.i(TAG, "handleJsApi arguments = $arguments")
    }

    companion object {
        private const val TAG = "UpdateConfigOperator"
    }

}
