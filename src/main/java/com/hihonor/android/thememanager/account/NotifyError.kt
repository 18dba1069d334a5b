/*
 * Refreshes the stored login state, then tells every registered account observer about the error
 * code on the main thread.
 */
package com.hihonor.android.thememanager.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil

internal suspend fun notifyError(scope: CoroutineScope, errorCode: Int) {
    // This runs before the launch, so observers see the refreshed state.
    AccountManager.refreshLoginAccountAndSet()
    scope.launch(Dispatchers.Main) {
        for (observer in AccountManager.mAccountObservers) {
            LogUtil.info("AccountManager", " notifyError $observer")
            observer.onLoginError(errorCode)
        }
    }
}
