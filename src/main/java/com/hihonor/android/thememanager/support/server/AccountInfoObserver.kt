/*
 * Waits for the next login event of any kind from AccountManager. It reads the current nickname,
 * head URL and user ID, passes them with the given accountType to callback, and then unregisters
 * itself.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.dorbebex.thememanager.opensdk.capability.beans.UserInfoBean
import unnamed.LogHelper

private const val TAG = "SpriteAbilityServerManager_TAG"

internal class AccountInfoObserver(
        private val callback: (UserInfoBean) -> Unit,
        private val accountType: Int
) : AccountObserver {

    private fun onAnyLoginEvent(callMsg: String) {
        LogHelper.logJoined("getUserInfoCallback ", callMsg, TAG)
        with(AccountManager) {
            callback(UserInfoBean(getNickName(), getHeadUrl(), userId, accountType))
            unRegisterAccountObserver(this@AccountInfoObserver)
        }
    }

    /**
     * Error, logout and retry report the same snapshot that success does, and none of the event
     * arguments are read.
     */
    override fun onLoginError(error: Int) = onAnyLoginEvent("onLoginError")
    override fun onLoginOut(accountName: String?) = onAnyLoginEvent("onLoginOut")
    override fun onLoginRetry() = onAnyLoginEvent("onLoginRetry")
    override fun onLoginSuccess(accountName: String?, userId: String?, token: String?, deviceType: String?, siteId: Int) = onAnyLoginEvent("onLoginSuccess")
}
