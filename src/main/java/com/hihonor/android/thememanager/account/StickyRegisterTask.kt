/*
 * After a one-second delay, logs the sticky registration flags, then reports ERR_LOGIN_ERR to the
 * given observer if sticky callbacks are enabled and AccountManager has no account info.
 */
package com.hihonor.android.thememanager.account

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo

import kotlinx.coroutines.delay

import unnamed.DispatchAdapter
import unnamed.LogUtil

/**
 * 粘性注册任务
 */
private suspend fun stickyRegisterTask(enableStickyCallback: Boolean, accountObserver: AccountObserver) {
    // delay suspends without blocking a thread; cancelling during it skips the rest.
    delay(1000)
    // needStopNet only feeds the log message and does not affect the check below.
    val needStopNet = AgreeRepo.isNeedStopNet()
    LogUtil.info(
        "AccountManager",
        DispatchAdapter.buildFlagMessage("registerAccountObserverSticky enableStickyCallback:", " needStopNet:", " ", enableStickyCallback, needStopNet)
            .append(accountObserver)
            .toString()
    )

    if (enableStickyCallback && !AccountManager.hasAccountInfo()) {
        LogUtil.info("AccountManager", "stickyCallback speical case throw ERR_NOT_LOGIN  $accountObserver ")
        accountObserver.onLoginError(AccountManager.ERR_LOGIN_ERR)
    }
}
