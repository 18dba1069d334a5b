/*
 * Adapts AccountListener callbacks into a single resumption of a CancellableContinuation held for
 * the actor's user-auth flow. Success resumes with the reported token, error and logout resume
 * with null, and retry leaves the caller waiting. On success it records the site id and refreshes
 * the actor's app HTTP client before resuming, so the resumed caller sees that state.
 */
package com.wx.desktop.actor

import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.interfaces.AccountListener
import kotlinx.coroutines.CancellableContinuation
import unnamed.ErrorLogger
import unnamed.SpUtils
import kotlin.coroutines.resume

/**
 * 静默登录 SDK Token 监听器
 * <p>用于 AccountApiActorImpl 的用户鉴权流程中等待 sdkToken 回调。</p>
 */
internal class UserAuthSdkTokenListener(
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
        ModuleSharedComponents.logger.i("AccountApiActorImpl", "ACT_USER_AUTH onLoginSuccess: 静默登录成功回调, siteId=$siteId, token=${if (!token.isNullOrEmpty()) "有值(${token.length}字符)" else "空"}")
        SpUtils.setHonorAccountSiteId(siteId, "ACT_USER_AUTH silent login from sdkToken")
        actor.app.refreshHttpClientForCurrentEnvironment()
        if (!continuation.isCompleted) {
            // A success callback can still deliver a null or empty token, so the awaiting code
            // must check it.
            continuation.resume(token)
        }
    }

    /**
     * No resume, so the caller keeps waiting for a later callback or for its own cancellation.
     */
    override fun onLoginRetry() {
        ModuleSharedComponents.logger.w("AccountApiActorImpl", "ACT_USER_AUTH onLoginRetry: 静默登录重试")
    }

    override fun onLoginError(error: Int) {
        ErrorLogger.logWithCode("ACT_USER_AUTH onLoginError: ", error, ModuleSharedComponents.logger, "AccountApiActorImpl")
        if (!continuation.isCompleted) {
            // The isCompleted guard skips resume when the continuation was already resumed or
            // cancelled; a second resume would throw.
            continuation.resume(null)
        }
    }

    override fun onLoginOut(accountName: String?) {
        ModuleSharedComponents.logger.w("AccountApiActorImpl", "ACT_USER_AUTH onLoginOut: 静默登录退出")
        if (!continuation.isCompleted) {
            continuation.resume(null)
        }
    }
}
