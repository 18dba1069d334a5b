/*
 * Refreshes the stored login state, then on the main dispatcher tells every registered observer
 * about the logout, passing the current account name.
 */
package com.hihonor.android.thememanager.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 通知退出登录刷新
 */
private suspend fun CoroutineScope.notifyLogoutRefresh() {
    AccountManager.refreshLoginAccountAndSet()
    // launch does not suspend, so observers are called later in a child coroutine.
    launch(Dispatchers.Main) {
        for (accountObserver: AccountObserver in AccountManager.mAccountObservers) {
            accountObserver.onLoginOut(AccountManager.mAccountName)
        }
    }
}
