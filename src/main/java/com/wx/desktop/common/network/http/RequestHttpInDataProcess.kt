/*
 * Sends the request as JSON through the app's process communicator, blocks the calling thread
 * until the reply arrives, and parses it into responseClass.
 */
package com.wx.desktop.common.network.http

import com.misadex.androidutils.GsonUtil
import com.wx.desktop.core.util.ContextUtil

// 处理请求和结果的辅助方法
fun <T> requestHttpInDataProcess(action: Int, req: Any?, responseClass: Class<T>): T {
    val response = ContextUtil.getApp().processCommunicator.requestSingle(4, action, GsonUtil.toJsonIgnoreException(req)).blockingGet()!!
    return GsonUtil.stringToObject(response, responseClass)
}
