/*
 * Forwards a message from the web to the WebConnectorManager connection. It reads "agreement" as
 * the message type and "pbEncodeString" as a Base64 payload, decodes the payload and sends the
 * bytes. Only a missing or -1 agreement is rejected.
 */
package com.wx.desktop.bathmos.operator

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.utils.Base64Util
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.desktop.core.webconnector.WebConnectorManager
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import unnamed.JsApiOperator

/**
 * @Description 接收Web端发送的WebSocket消息转发给WebSocket
 */
@JsApi(method = "sendWebSocketMessage", product = "ipspace")
@SecurityExecutor(score = 90)
class SendWebSocketMessageOperator : JsApiOperator() {
    private val TAG = "SendWebSocketMessageOperator"
    override fun handleJsApi(
        fragment: IJsApiFragment, apiArguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        ModuleSharedComponents.logger.i(TAG, "handleJsApi sendWebSocketMessage arguments = $apiArguments")
        val agreement: Int = apiArguments.getInt("agreement", -1)
        // An explicit agreement of -1 is rejected the same way as an absent one.
        if (agreement == -1) {
            CommonJsResponse.callFailResponse(callback, "agreement is error")
            return
        }
        val pbEncodeString: String = apiArguments.getString("pbEncodeString", "")
        // toShort keeps only the low 16 bits, for example 65537 becomes 1. An absent payload is
        // decoded from "". Success is reported as soon as this call returns.
        WebConnectorManager.instance().sendProtoBufMsg( agreement.toShort(), Base64Util.base642Byte(pbEncodeString))
        CommonJsResponse.callSuccessResponse(callback)
    }
}
