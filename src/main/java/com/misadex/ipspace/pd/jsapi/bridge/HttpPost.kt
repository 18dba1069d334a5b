/*
 * Posts paramsJson as the request body over IPC and blocks for the reply. It then passes the
 * reply, or an error result carrying reqId, to JavaScript through onNativeHttpResponse.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.androidutils.GsonUtil
import com.wx.desktop.core.httpapi.model.JsHttpRequest
import com.wx.desktop.core.util.ContextUtil

internal fun PdJsNative.httpPostWork(url: String, headers: String?, paramsJson: String, reqId: String) {
    try {
        // The true flag separates this request from the GET path, which passes false.
        val jsHttpRequest = JsHttpRequest(true, url, headers, paramsJson)
        val ret = ContextUtil.getApp().ipcClient.requestSingle(
            4,
            -10,
            GsonUtil.toJsonIgnoreException(jsHttpRequest)
        ).blockingGet()

        sendEventToJs("onNativeHttpResponse", ret)
    } catch (e: Throwable) {
        val errorResult = GsonUtil.createHttpJsonErrorResult(
            reqId,
            -1,
            e
        ).toString()
        sendEventToJs("onNativeHttpResponse", errorResult)
    }
}
