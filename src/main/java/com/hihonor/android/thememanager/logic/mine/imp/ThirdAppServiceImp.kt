/*
 * Handles a login request from the member card component through AccountManager. If the device
 * does not support accounts, it shows a hint toast. If an account is already signed in, it calls
 * getAccountsATByType. If no account is signed in, it does nothing.
 */
package com.hihonor.android.thememanager.logic.mine.imp

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.membercard.callback.McLoginCall
import unnamed.LogUtil

class ThirdAppServiceImp : McLoginCall {
    override fun pullUpLogin() {
        LogUtil.info(TAG, "Medal Clicked, Pull up Login Page")
        val accountManager = AccountManager
        if (!accountManager.isSupportAccount()) {
            ThemeHelper.showToastNow(
                ThemeManagerApp.getApp()
                    .getString(R.string.theme_unsupport_account_hint_toast_text)
            )
        } else if (accountManager.hasLoginAccount(ThemeManagerApp.getApp())) {
            LogUtil.info(TAG, "getAccountsATByType in ThirdAppServiceImp")
            accountManager.getAccountsATByType(ThemeManagerApp.getApp())
        }
    }

    companion object {
        /**
         * This tag reuses the string "LocalMineFragment", so these log entries appear under that
         * tag.
         */
        private const val TAG = "LocalMineFragment"
    }
}
