/*
 * Checks the shared web connector before socket work and returns true only when its status is 1.
 * For any other status it logs and returns false. Status -1 also requests a reconnect. When
 * showToast is set, a centered notice is shown, using the app context if no context is given.
 */
package com.wx.desktop.bathmos.utils

import android.content.Context
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.webconnector.WebConnectorManager
import unnamed.ToastUtil

object SocketStateHelper {
    private const val TAG = "SocketStateHelper"

    fun canProceedWithSocket(context: Context?, showToast: Boolean = true): Boolean {
        val currentStatus = WebConnectorManager.instance().currentStatus
        // 1: 已连接
        if (currentStatus == 1) {
            return true
        }

        // -1: 已断开，需要重连
        if (currentStatus == -1) {
            // A reconnect is only requested for -1; other non-ready statuses just report and wait.
            WebConnectorManager.instance().reconnect()
            ModuleSharedComponents.logger.i(TAG, "socket is not ready, reconnect")
        }

        ModuleSharedComponents.logger.i(TAG, "socket is not ready, currentStatus=$currentStatus")
        if (showToast) {
            val toastContext = context ?: ContextUtil.getContext()
            ToastUtil.showCenter(toastContext, toastContext.getString(R.string.socket_connecting_notice), 0)
        }
        return false
    }
}
