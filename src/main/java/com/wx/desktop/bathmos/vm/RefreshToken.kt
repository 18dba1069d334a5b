/*
 * Refreshes the account token and, on success, reopens the socket, trying at most four times with
 * one second between failed attempts. Before each attempt it checks the kick-out guard and whether
 * the process is in the foreground; if either check fails, it disconnects the connector and ends
 * the call. A successful refresh checks the guard once more, then resets the connector's pending
 * requests, re-enables connecting and calls reconnect, in that order.
 */
package com.wx.desktop.bathmos.vm

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.webconnector.WebConnectorManager
import kotlinx.coroutines.delay
import unnamed.ProcessStateUtils
import unnamed.SocketReconnectGuard

/**
 * 刷新 Token 并重新连接 socket
 */
suspend fun SessionViewModel.refreshToken() {
    // 终止条件 1：已被踢下线，不再重连
    if (SocketReconnectGuard.isKickedOut()) {
        ModuleSharedComponents.logger.i("SessionViewModel", "refreshToken 终止：已处于踢下线保护态")
        WebConnectorManager.instance().disconnect()
        return
    }
    val maxRetries = 4
    val retryDelayMs = 1000L // 1 秒重试间隔
    var success = false

    // Attempts run 0 to 3; after a success the next pass hits the break, so reconnect runs at most
    // once.
    for (attempt in 0 until maxRetries) {
        if (success) break

        // 终止条件 2：已被踢下线（循环中每次检查）
        if (SocketReconnectGuard.isKickedOut()) {
            ModuleSharedComponents.logger.i("SessionViewModel", "refreshToken 在第${attempt + 1}次终止：已处于踢下线保护态")
            WebConnectorManager.instance().disconnect()
            return
        }

        // 终止条件 3：进程切到后台，取消自动重连
        if (!ProcessStateUtils.isCurrentProcessForeground(ContextUtil.getContext())) {
            ModuleSharedComponents.logger.i("SessionViewModel", "refreshToken 终止：进程切到后台，取消自动重连")
            WebConnectorManager.instance().disconnect()
            return
        }

        try {
            // 尝试刷新 token
            val result = ISupportProvider.get()
                .refreshToken()
            val refreshSuccess = result.success
            if (refreshSuccess) {
                success = true
                // 刷新成功后再次检查踢下线状态
                if (SocketReconnectGuard.isKickedOut()) {
                    ModuleSharedComponents.logger.i("SessionViewModel", "refreshToken 成功但重连被拦截：已处于踢下线保护态")
                    WebConnectorManager.instance().disconnect()
                    return
                }
                ModuleSharedComponents.logger.i("SessionViewModel", "刷新 token 完成（第${attempt + 1}次），开始重连 socket")
                // Reset, re-enable and reconnect happen only after the second kick-out check
                // passes.
                WebConnectorManager.instance().resetRequest()
                WebConnectorManager.instance().canConnect = true
                WebConnectorManager.instance().reconnect()
            } else {
                // No wait follows the last failed attempt, so four failures cost at most three
                // one-second delays before the final error log.
                if (attempt < maxRetries - 1) {
                    ModuleSharedComponents.logger.w(
                        "SessionViewModel",
                        "第${attempt + 1}次刷新 token 失败，${retryDelayMs / 1000}秒后重试"
                    )
                    delay(retryDelayMs)
                }
            }

        } catch (e: Exception) {
            // A thrown refresh is treated like a failed one; on the last attempt it is not logged
            // here, only by the summary below.
            if (attempt < maxRetries - 1) {
                ModuleSharedComponents.logger.e("SessionViewModel", "第${attempt + 1}次刷新 token 异常：${e.message}", e)
                ModuleSharedComponents.logger.w("SessionViewModel", "${retryDelayMs / 1000}秒后重试")
                delay(retryDelayMs)
            }
        }
    }

    if (!success) {
        ModuleSharedComponents.logger.e("SessionViewModel", "重试${maxRetries} 次后 token 刷新失败，连接已断开")
    }
}
