/*
 * Recovers after the user is kicked off the socket by refreshing the token and, on success,
 * clearing the kicked mark, resetting the connector, reconnecting and then republishing account
 * info, either from local storage or by asking the view model to fetch it. A failed refresh leads
 * only to an error log and a short toast.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.account.LoginResultBean
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.core.webconnector.WebConnectorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogFormatter
import unnamed.SocketReconnectGuard
import unnamed.SpUtils
import unnamed.ToastUtil

/**
 * 被踢后，尝试刷新token重连ws
 */
suspend fun NativeBathMosFragment.retryAfterKick() {
    // The refresh runs on Dispatchers.IO, and the function then resumes on the caller's dispatcher
    // for the steps below.
    val result: LoginResultBean = withContext(Dispatchers.IO) {
        ISupportProvider.get().refreshToken()
    }
    if (result.success) {
        ModuleSharedComponents.logger.i("NativeBathMosFragment", "onKickUser token刷新成功，重置request并重连")
        // 刷新token成功，重置request并重连socket
        SocketReconnectGuard.clearKickedOut("NativeBathMosFragment#onKickUserRetrySuccess")
        // Cleared so whatever check this flag guards counts as not yet done for the new
        // connection.
        hasCheckedLoadFinish = false
        WebConnectorManager.instance().resetRequest()
        WebConnectorManager.instance().setCanConnect(true)
        reconnectSocket()

        // 重试成功后，从SpUtils2读取账号信息更新LiveData
        val serverInfo = SpUtils.getUserAppInfo()
        if (serverInfo.isNotEmpty()) {
            ModuleSharedComponents.logger.i(
                "NativeBathMosFragment",
                "onKickUser 重连成功后更新账号信息: ${LogFormatter.forLog(serverInfo)}"
            )
            // postValue works from any thread; observers receive the value on the main thread.
            sessionViewModel.serverInfoLiveData.postValue(serverInfo)
        } else {
            ModuleSharedComponents.logger.i("NativeBathMosFragment", "onKickUser SpUtils中无账号信息，调用getServerInfo获取")
            // 如果SpUtils2中没有，则通过getServerInfo获取
            sessionViewModel.getServerInfo(false)
        }
    } else {
        // Nothing is reset or reconnected on this path.
        ModuleSharedComponents.logger.e("NativeBathMosFragment", "onKickUser token刷新失败: errorMsg:${result.errorMsg}")
        ToastUtil.showShort(
            activity, "重登录失败，请重试"
        )
    }
}
