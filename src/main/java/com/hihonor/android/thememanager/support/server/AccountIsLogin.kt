/*
 * Exposes the suspending login check of AccountManager as a package-level function.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.account.AccountManager

/**
 * 检查账号登录状态
 */
suspend fun accountIsLogin(): Boolean {
    return AccountManager.accountIsLogin()
}
