/*
 * Refreshes the SDK token for AccountApiActorImpl in two phases. First it asks the theme SDK for
 * accounts and suspends until an AccountListener callback delivers a token or five seconds pass.
 * Then it stores that token and runs a forced AccountApi login. The continuation is resumed at
 * most once, guarded by isCompleted, because several callbacks and the catch path can each try to
 * resume it. Both the empty-token exit and the relogin path clear the actor's isRefreshingToken
 * flag. The Boolean result reports whether relogin succeeded.
 */
package com.wx.desktop.actor

import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.dorbebex.thememanager.opensdk.capability.interfaces.AccountListener
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ErrorLogger
import unnamed.SpUtils
import kotlin.coroutines.resume

/**
 * SDK Token 刷新器 - 通过 getAccountsByTypeNoAIDL 刷新 SDK token
 * 先等待最新 sdkToken 回调，再重新登录。
 */
internal suspend fun AccountApiActorImpl.refreshSdkToken(): Boolean {
    // 使用 suspendCancellableCoroutine 包装异步请求，阻塞当前调用以等待回调结果
    val token: String? = try {
        // withTimeoutOrNull returns null after 5000 ms instead of throwing, so a callback that
        // never arrives yields a null token. A timed-out continuation is cancelled and counts as
        // completed, so late callbacks skip resume.
        withTimeoutOrNull(5000) { // 设置5秒超时
            suspendCancellableCoroutine<String?> { continuation ->
                try {
                    // 使用 getAccountsByTypeNoAIDL 方法重新获取 sdkToken
                    ModuleSharedComponents.logger.i("AccountApiActorImpl", "SDK token refresher: 调用 getAccountsByTypeNoAIDL 等待登录成功回调")
                    // This call only registers the listener; the token arrives later through one
                    // of its callbacks.
                    ThemeAbilityManager.getAccountsByTypeNoAIDL(
                        ContextUtil.getContext(),
                        object : AccountListener {
                            override fun onLoginError(error: Int) {
                                ErrorLogger.logWithCode(
                                    "SDK token refresher onLoginError: ",
                                    error,
                                    ModuleSharedComponents.logger,
                                    "AccountApiActorImpl"
                                )
                                // Resuming an already resumed continuation throws
                                // IllegalStateException, hence the isCompleted check on every
                                // path.
                                if (!continuation.isCompleted) {
                                    continuation.resume(null)
                                }
                            }

                            override fun onLoginOut(accountName: String?) {
                                ModuleSharedComponents.logger.w("AccountApiActorImpl", "SDK token refresher onLoginOut: 登录退出")
                                if (!continuation.isCompleted) {
                                    continuation.resume(null)
                                }
                            }

                            // No resume here, so the wait ends on a later callback or at the 5 s
                            // timeout.
                            override fun onLoginRetry() {
                                ModuleSharedComponents.logger.w("AccountApiActorImpl", "SDK token refresher onLoginRetry: 登录重试")
                                // onLoginRetry 不立即返回，等待后续回调
                            }

                            override fun onLoginSuccess(
                                accountName: String?,
                                userId: String?,
                                token: String?,
                                deviceType: String?,
                                siteId: Int
                            ) {
                                // Only the token length is logged: a 32-character token prints
                                // 有值(32字符), while a null or empty token prints 空.
                                ModuleSharedComponents.logger.i("AccountApiActorImpl", "SDK token refresher onLoginSuccess: 登录成功回调, siteId=$siteId, token=${if (!token.isNullOrEmpty()) "有值(${token.length}字符)" else "空"}")

                                // 设置 site id
                                SpUtils.setHonorAccountSiteId(siteId, "SDK token refresher")

                                // 刷新 HTTP 客户端
                                app.refreshHttpClientForCurrentEnvironment()

                                // Site id and HTTP client are updated before resuming, so the
                                // suspended caller continues with them already in place.
                                if (!continuation.isCompleted) {
                                    continuation.resume(token)
                                }
                            }
                        }
                    )
                } catch (e: Exception) {
                    // A synchronous throw during registration resumes with null rather than
                    // leaving the coroutine waiting until the timeout.
                    ModuleSharedComponents.logger.e("AccountApiActorImpl", "SDK token refresher: getAccountsByTypeNoAIDL 调用异常", e)
                    if (!continuation.isCompleted) {
                        continuation.resume(null)
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Catches exceptions other than the timeout, which withTimeoutOrNull already turned into
        // null; either way the outcome is treated as no token.
        ModuleSharedComponents.logger.e("AccountApiActorImpl", "SDK token refresher: 等待回调超时或异常", e)
        null
    }

    ModuleSharedComponents.logger.i("AccountApiActorImpl", "SDK token refresher: 获取到的token=${if (!token.isNullOrEmpty()) "有值(${token.length}字符)" else "空"}")

    // Null and empty tokens both abort. The flag is cleared here because the relogin path below,
    // which also clears it, is skipped.
    if (token.isNullOrEmpty()) {
        ModuleSharedComponents.logger.w("AccountApiActorImpl", "SDK token refresher: 获取到的 SDK token 为空，无法刷新")
        isRefreshingToken.set(0)
        return false
    }

    // 设置 token
    SpUtils.setHonorLoginSuccessToken(token, "SDK token refresher")

    // 重新登录
    val reloginResult = AccountApi.get().login(true, "SDK token refresher")

    // 重新登录完成后重置刷新标记
    isRefreshingToken.set(0)

    // The result mirrors only relogin success; the flag was already cleared whichever way login
    // went.
    return if (reloginResult.success) {
        ModuleSharedComponents.logger.i("AccountApiActorImpl", "SDK token refresher: token刷新成功，已重置刷新标记")
        true
    } else {
        ModuleSharedComponents.logger.w("AccountApiActorImpl", "SDK token refresher: token刷新后登录失败")
        false
    }
}
