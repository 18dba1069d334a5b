/*
 * Refreshes the login state, then on the main dispatcher passes each observer the account name,
 * user id, access token, device type and site id from AccountManager.
 */
package com.hihonor.android.thememanager.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.LogUtil

/**
 * 通知刷新成功
 */
private suspend fun CoroutineScope.notifySuccessRefresh() {
    AccountManager.refreshLoginAccountAndSet()
    launch(Dispatchers.Main) {
        for (accountObserver: AccountObserver in AccountManager.mAccountObservers) {
            LogUtil.info("AccountManager", " notifySuccess $accountObserver")
            // These values are read again for each observer, so a change during the loop reaches
            // only later observers.
            accountObserver.onLoginSuccess(
                AccountManager.mAccountName,
                AccountManager.userId,
                AccountManager.accessToken,
                AccountManager.deviceType,
                AccountManager.keySiteID
            )
        }
    }
}
