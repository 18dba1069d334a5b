/*
 * Refreshes account data through AccountManager.getAccountsByType only when the network is
 * available and an account is logged in, and otherwise returns silently.
 */
package com.hihonor.android.thememanager.logic.mine.model

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp

import unnamed.LogUtil2
import unnamed.NetWorkUtil

internal suspend fun MineModel.reloadCount() {
    if (!NetWorkUtil.isNetworkAvailable(
            ThemeManagerApp.getApp()
        )
    ) {
        return
    }

    val accountIsLogin = AccountManager.accountIsLogin()
    if (!accountIsLogin) {
        return
    }

    AccountManager.getAccountsByType(
        ThemeManagerApp.getApp(), true, true, false
    )
    // This is logged only when both checks pass.
    LogUtil2.info("MineModel", "reloadCount -- end")
}
