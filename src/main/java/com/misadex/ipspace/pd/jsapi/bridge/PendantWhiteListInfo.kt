/*
 * Fetches the pendant whitelist configuration on the IO dispatcher. After five seconds the
 * blocking call is interrupted and withTimeout throws TimeoutCancellationException.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.wx.desktop.core.util.ContextUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout

/**
 * 获取挂件白名单配置信息
 */
internal suspend fun pendantWhiteListInfo(): String {
    return withTimeout(5_000) {
        runInterruptible(Dispatchers.IO) {
            ContextUtil.getApp().processCommunicator.requestSingle(2, -20).blockingGet()
        }
    }
}
