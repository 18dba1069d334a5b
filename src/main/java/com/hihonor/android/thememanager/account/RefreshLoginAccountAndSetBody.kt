/*
 * Asks AccountManager for a fresh login state and stores it in hasLoginAccount; a null result
 * keeps the old value and logs an error.
 */
package com.hihonor.android.thememanager.account

import unnamed.ErrorLogger
import unnamed.LogUtil

/**
 * 刷新登录账号和设置的函数体
 */
private suspend fun refreshLoginAccountAndSetBody() {
    // Exceptions are logged and not rethrown, so callers go on with the previous state.
    try {
        // 刷新登录账号, 取到值则更新hasLoginAccount, 取不到则刷新失败
        val isLogin = AccountManager.refreshLoginAccount()
        if (isLogin != null) {
            AccountManager.hasLoginAccount = isLogin
        } else {
            LogUtil.error("AccountManager", "refreshLoginAccountAndSet Fail")
        }
    } catch (e: Exception) {
        ErrorLogger.log("refreshLoginAccountAndSet -> exception: ", e.message, "AccountManager")
    }
}
