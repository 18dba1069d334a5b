/*
 * Runs one login attempt through AccountApi and turns its outcome into view-model state. On
 * success it reads the cached user info from SpUtils and parses it. It then posts the raw JSON
 * string to serverInfoLiveData and starts a separate coroutine in the given scope to fetch the
 * task-wall config. A failed login, an empty or unparseable cache, or an exception instead goes to
 * handleLoginError. Each of those paths chooses whether to pass setLogoutJson as true or false.
 */
package com.wx.desktop.bathmos.vm

import com.misadex.androidutils.GsonUtil
import com.misadex.magic.LogMaskUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.common.bean.UserAppInfo
import java.net.SocketException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.SpUtils

/**
 * 登录拉取 serverInfo 的封装。
 *
 * 调用方通过 [fetch] 触发登录逻辑，结果通过 [SessionViewModel.serverInfoLiveData] 推送。
 */
class ServerInfoFetcher(
    private val viewModel: SessionViewModel,
    private val isForce: Boolean
) {
    /**
     * Every exception except cancellation is caught here and routed to handleLoginError;
     * cancellation is rethrown. Timeout and socket errors
     * keep auth data and show the network dialog. Any other failure clears auth data and the
     * cached user info.
     */
    suspend fun fetch(scope: CoroutineScope) {
        try {
            ModuleSharedComponents.logger.i(
                "SessionViewModel",
                "getServerInfo: 开始登录，isForce=$isForce, from=SessionViewModel getServerInfo"
            )
            val loginBean = AccountApi.get().login(
                isForce,
                "SessionViewModel getServerInfo"
            )
            if (loginBean.success) {
                // 登录成功后读取缓存的用户信息
                val userAppInfoStr: String = SpUtils.getUserAppInfo()
                var serverInfo: UserAppInfo? = null
                try {
                    // Gson returns null for an empty string and throws on malformed JSON, so both
                    // cases end in the null branch below.
                    serverInfo = GsonUtil.gson.fromJson(userAppInfoStr, UserAppInfo::class.java)
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e("SessionViewModel", "getServerInfo: 解析用户信息失败, e=${e.message}")
                }
                if (serverInfo == null) {
                    viewModel.handleLoginError(
                        reason = "登录成功但账号信息为空",
                        setLogoutJson = true
                    )
                } else {
                    // 脱敏 accountID
                    ModuleSharedComponents.logger.i(
                        "SessionViewModel",
                        "登录成功: code=${serverInfo.code}, roleID=${serverInfo.roleID}, accountID=${LogMaskUtil.maskAccountIdForLog(serverInfo.accountID)}"
                    )
                    // 登录成功后异步获取 taskWallUrl 和 clientIp
                    scope.launch {
                        // Runs in its own coroutine, so serverInfoLiveData is posted without
                        // waiting for it, and a failure here is only logged and never reaches
                        // handleLoginError.
                        try {
                            viewModel.fetchAndSaveTaskWallConfig()
                            ModuleSharedComponents.logger.d("SessionViewModel", "getTaskWallUrl done clientIp=${viewModel.clientIp}")
                        } catch (e: Exception) {
                            ModuleSharedComponents.logger.e("SessionViewModel", "getTaskWallUrl failed: ${e.message}")
                        }
                    }
                    // The raw JSON string is posted, not the parsed UserAppInfo.
                    viewModel.serverInfoLiveData.postValue(userAppInfoStr)
                }
            } else {
                ModuleSharedComponents.logger.w(
                    "SessionViewModel",
                    "getServerInfo: login返回false，直接处理错误并上报:${loginBean.errorMsg}"
                )
                viewModel.handleLoginError(
                    reason = "登录环境异常",
                    setLogoutJson = true
                )
                // Runs after handleLoginError and empties the cached user info, so a later read
                // such as the one in the socket's onConnect finds no account.
                SpUtils.setUserAppInfo("", "SessionViewModel loginFailed")
            }
        } catch (e: TimeoutException) {
            // 登录超时，按网络错误处理
            ModuleSharedComponents.logger.w("SessionViewModel", "getServerInfo: 登录超时，isForce=$isForce, error=${e.message}")
            // The progress indicator is hidden before the network dialog is requested, the same as
            // in the SocketException branch.
            viewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
            viewModel.networkErrorDialogLiveData.postValue(true)
            viewModel.handleLoginError(
                reason = "登录超时: ${e.message}",
                setLogoutJson = false
            )
        } catch (e: SocketException) {
            // 网络异常
            viewModel.mProgressLiveData.postValue(ProgressBean("", false, false))
            viewModel.networkErrorDialogLiveData.postValue(true)
            viewModel.handleLoginError(
                reason = "网络异常: ${e.message}",
                setLogoutJson = false
            )
        } catch (e: CancellationException) {
            // Kotlin's CancellationException is an IllegalStateException. Without this clause, the
            // generic catch below would treat cancellation as a login failure and clear auth data.
            throw e
        } catch (e: Exception) {
            // 清除登录态；优先使用服务端错误原文，取不到时使用异常信息
            val errorMsg = viewModel.extractServerErrorMsg(e) ?: "登录异常: ${e.message ?: "未知错误"}"
            ModuleSharedComponents.logger.e("SessionViewModel", "getServerInfo: 登录异常: $errorMsg")
            viewModel.handleLoginError(
                reason = errorMsg,
                setLogoutJson = true
            )
            SpUtils.setUserAppInfo("", "SessionViewModel getServerInfoException")
        } finally {
            // Runs on every exit, including cancellation, so the view model's job reference is
            // cleared whatever the outcome.
            viewModel.getServerInfoJob = null
        }
    }
}
