/*
 * Packs fullUrl, apiPath and the body into one JSON object and sends it over IPC with action -11,
 * rather than the -10 used by the GET and POST paths. It blocks for the reply and delivers it, or
 * an error result carrying reqId, through onNativeHttpResponse.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.androidutils.GsonUtil
import com.wx.desktop.core.util.ContextUtil

import org.json.JSONObject

/**
 * 发起专用 POST 请求（通过 IPC 转发）
 */
internal fun PdJsNative.httpPostFeibaoWork(fullUrl: String, apiPath: String, jsonBodyData: String?, reqId: String) {
    try {
        // Putting a null jsonBodyData removes the body key.
        val jsonObject = JSONObject()
            .put("url", fullUrl)
            .put("apiPath", apiPath)
            .put("body", jsonBodyData)
        val ret = ContextUtil.getApp().ipcClient.requestSingle(
            4,
            -11,
            jsonObject.toString()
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
