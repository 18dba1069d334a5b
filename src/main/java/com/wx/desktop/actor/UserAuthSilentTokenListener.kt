/*
 * Waits on the SDK's AccountListener callbacks and resumes the given continuation exactly once
 * with the outcome: the token on success, null on error or logout. Retry is only logged and keeps
 * the caller suspended. Its logic matches UserAuthSdkTokenListener; only the log texts and the
 * label passed to setHonorAccountSiteId differ.
 */
package com.wx.desktop.actor

import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.interfaces.AccountListener
import kotlinx.coroutines.CancellableContinuation
import unnamed.ErrorLogger
import unnamed.SpUtils
import kotlin.coroutines.resume

/**
 * 静默登录监听器，等待 AccountListener.onLoginSuccess 回调以获取最新 token。
 * 单次 resume，防止重复触发。
 */
internal class UserAuthSilentTokenListener(
    private val actor: AccountApiActorImpl,
    private val continuation: CancellableContinuation<String?>
) : AccountListener {

    override fun onLoginSuccess(
        accountName: String?,
        userId: String?,
        token: String?,
        deviceType: String?,
        siteId: Int
    ) {
        ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH onLoginSuccess: 登录成功回调, siteId=$siteId, token=${if (!token.isNullOrEmpty()) "有值(${token.length}字符)" else "空"}")
        SpUtils.setHonorAccountSiteId(siteId, "ACT_USER_AUTH silent login")
        // Runs before the resume, so the caller resumes with the new site id and HTTP client in
        // place.
        actor.app.refreshHttpClientForCurrentEnvironment()
        if (!continuation.isCompleted) {
            // The token passed on may be null or empty even on success.
            continuation.resume(token)
        }
    }

    /**
     * Leaves the continuation pending; only a later callback or cancellation ends the wait.
     */
    override fun onLoginRetry() {
        ModuleSharedComponents.logger.w("AccountApiActorImpl", "ACT_USER_AUTH onLoginRetry: 登录重试")
    }

    override fun onLoginError(error: Int) {
        ErrorLogger.logWithCode("ACT_USER_AUTH onLoginError: ", error, ModuleSharedComponents.logger, "AccountApiActorImpl")
        if (!continuation.isCompleted) {
            continuation.resume(null)
        }
    }

    override fun onLoginOut(accountName: String?) {
        ModuleSharedComponents.logger.w("AccountApiActorImpl", "ACT_USER_AUTH onLoginOut: 登录退出")
        // Skipped when the continuation already finished, for example after cancellation or a
        // prior success.
        if (!continuation.isCompleted) {
            continuation.resume(null)
        }
    }
}
