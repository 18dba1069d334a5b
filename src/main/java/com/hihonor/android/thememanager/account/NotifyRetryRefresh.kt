/*
 * Refreshes the login state, then on the main dispatcher sends onLoginRetry to each observer in
 * AccountManager.mAccountObservers.
 */
package com.hihonor.android.thememanager.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 通知重试刷新
 */
private suspend fun CoroutineScope.notifyRetryRefresh() {
    // Completes before the launch below, so observers are notified only after the refresh returns.
    AccountManager.refreshLoginAccountAndSet()
    launch(Dispatchers.Main) {
        for (accountObserver: AccountObserver in AccountManager.mAccountObservers) {
            accountObserver.onLoginRetry()
        }
    }
}
