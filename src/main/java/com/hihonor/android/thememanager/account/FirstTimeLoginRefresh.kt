/*
 * Re-reads the login state and stores it in AccountManager, clearing isFirst; if no account is
 * logged in, the cached service country code is also removed.
 */
package com.hihonor.android.thememanager.account

import android.content.Context
import unnamed.LogUtil

internal suspend fun refreshFirstTimeLogin(context: Context) {
    LogUtil.info(
        "AccountManager",
        "hasLoginAccount -> test isFirst runBlocking, ${AccountManager.isFirst} $context"
    )
    val refreshLoginAccount = AccountManager.refreshLoginAccount()
    if (refreshLoginAccount != null) {
        AccountManager.hasLoginAccount = refreshLoginAccount
        AccountManager.isFirst = false
        if (!AccountManager.hasLoginAccount) {
            AccountChangeHelper.removeCachedServiceCountryCode("hasLoginAccount.first")
        }
    } else {
        LogUtil.error("AccountManager", "FirstTime refresh Fail")
    }
}
