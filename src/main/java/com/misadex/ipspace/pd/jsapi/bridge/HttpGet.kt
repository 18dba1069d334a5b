/*
 * Sends a GET request as JSON over IPC, blocks until the reply arrives, and forwards the reply
 * unchanged to JavaScript as an onNativeHttpResponse event.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.androidutils.GsonUtil
import com.wx.desktop.core.httpapi.model.JsHttpRequest
import com.wx.desktop.core.util.ContextUtil

/**
 * 发起 HTTP GET 请求（通过 IPC 转发）
 */
internal fun PdJsNative.httpGetWork(url: String, headers: String?, reqId: String) {
    try {
        val jsHttpRequest = JsHttpRequest(false, url, headers, "")
        val ret = ContextUtil.getApp().ipcClient.requestSingle(
            4,
            -10,
            GsonUtil.toJsonIgnoreException(jsHttpRequest)
        ).blockingGet()

        val callbackName = "onNativeHttpResponse"
        sendEventToJs(callbackName, ret)
    } catch (e: Throwable) {
        // On failure, an error result built from reqId, -1 and the exception goes to the same
        // event, and this is the only place reqId is used.
        val errorResult = GsonUtil.createHttpJsonErrorResult(
            reqId,
            -1,
            e
        ).toString()
        sendEventToJs("onNativeHttpResponse", errorResult)
    }
}
