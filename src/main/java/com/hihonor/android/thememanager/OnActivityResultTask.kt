/*
 * Handles an activity result by recording whether account info was entered from the theme app. It
 * then rechecks the login account and, only when logged in, runs child tasks and fetches accounts
 * by type.
 */
package com.hihonor.android.thememanager

import android.content.Context

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp

import unnamed.LogUtil

suspend fun HwThemeManagerModel.onActivityResultTask(requestCode: Int, resultCode: Int, context: Context) {
    if (requestCode == 292) {
        // Only request code 292 sets the flag to true; every other code clears it.
        AccountManager.setEnterAccountInfoFromTheme(true)
    } else {
        AccountManager.setEnterAccountInfoFromTheme(false)
    }
    accountSource.checkLoginAccount()
    val isLogin = AccountManager.hasLoginAccount(ThemeManagerApp.getApp())
    LogUtil.debug(
        "HwThemeManagerModel",
        "onActivityResultTask -> requestCode:$requestCode  resultCode:$resultCode  isLogin:$isLogin"
    )
    if (isLogin) {
        onChildTask()
        AccountManager.getAccountsByType(context, true, true, false)
    }
}
