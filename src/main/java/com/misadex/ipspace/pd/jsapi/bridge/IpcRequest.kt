/*
 * Makes a blocking IPC request and settles the JavaScript promise for reqId: success carries the
 * reply, and failure carries the exception message.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.wx.desktop.core.util.ContextUtil

/**
 * 发起 IPC 请求
 */
internal fun PdJsNative.ipcRequestWork(reqId: String, actor: Int, action: Int, jsonData: String?) {
    try {
        val ret = ContextUtil.getApp().ipcClient.request(reqId, actor, action, jsonData).blockingGet()
        invokePromiseCallback(reqId, true, ret!!)
    } catch (e: Throwable) {
        invokePromiseCallback(reqId, false, e.message.toString())
    }

}
