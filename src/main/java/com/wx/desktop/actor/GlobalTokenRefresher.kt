/*
 * Bridges a synchronous token-refresh hook to the suspending login call. refreshToken blocks its
 * calling thread until a forced AccountApi login finishes, and turns any thrown error into a
 * failed LoginResultBean.
 */
package com.wx.desktop.actor

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.account.LoginResultBean
import kotlinx.coroutines.runBlocking
import unnamed.GlobalTokenRefresherHolder

/**
 * 全局 Token 刷新接口实现
 * <p>
 * 此方法被同步调用，直接执行登录流程。
 * </p>
 */
internal class GlobalTokenRefresher : GlobalTokenRefresherHolder.TokenRefresher {

    override fun refreshToken(): LoginResultBean {
        return try {
            ModuleSharedComponents.logger.i("AccountApiActorImpl", "global token refresher called")
            // 使用 runBlocking 同步等待重新登录完成
            runBlocking { AccountApi.get().login(true, "global token refresher") }
        } catch (throwable: Throwable) {
            // Any Throwable lands here, including one rethrown out of runBlocking by login.
            ModuleSharedComponents.logger.w("AccountApiActorImpl", "global token refresher authenticate failed", throwable)
            // A null exception message falls back to a fixed text, so the failed result always
            // carries a message.
            LoginResultBean(false, throwable.message ?: "global token refresher authenticate failed")
        }
    }
}
