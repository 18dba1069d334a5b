/*
 * Resolves the account user id and runs query with it. A known id is used directly. If the account
 * is logged in but no id is known yet, the coroutine suspends until an AccountObserver callback
 * follows the getAccountsByType request. Without a login, a report is sent and query runs with
 * null. A logout or login error during the wait returns null without querying.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// 从账号中查询
private suspend fun ArrivedPushManager.queryPushDataFromAccount(): PushData? {
    val userId = AccountManager.getUserId()
    return if (userId != null) {
            query(userId)
        } else if (AccountManager.accountIsLogin()) {
        // Resumes with the uid from onLoginSuccess, or with null on logout or error. onLoginRetry
        // leaves the coroutine waiting.
        val uidFromLogin = suspendCancellableCoroutine<String?> { continuation ->
            val accountObserver = object : AccountObserver {
                override fun onLoginSuccess(
                    accountName: String?, userId: String?,
                    token: String?, deviceType: String?,
                    siteId: Int
                ) {
                    handleLoginEvent(userId)
                }

                override fun onLoginOut(accountName: String?) {
                    handleLoginEvent(null)
                    OverallRetentionUtil.reportReceiveData(generateTraceId, "", triggerFromDesktopOrApp, "12")
                }

                override fun onLoginError(error: Int) {
                    handleLoginEvent(null)
                    OverallRetentionUtil.reportReceiveData(generateTraceId, "", triggerFromDesktopOrApp, "13")
                }

                override fun onLoginRetry() {
                }

                private fun handleLoginEvent(uid: String?) {
                    // The isActive check keeps a second callback, or one that arrives after
                    // cancellation, from resuming again. The observer removes itself after its
                    // first use.
                    if (continuation.isActive) {
                        continuation.resume(uid)
                        AccountManager.unRegisterAccountObserver(this)
                    }
                }
            }

            // The observer is registered before the account request, so a callback that the
            // request triggers can reach it.
            AccountManager.registerAccountObserver(accountObserver)

            // If the caller is cancelled while waiting, the observer is removed here so it does
            // not stay registered.
            continuation.invokeOnCancellation {
                AccountManager.unRegisterAccountObserver(accountObserver)
            }
            AccountManager.getAccountsByType(ThemeManagerApp.getApp(), true,
                false, false)
        }
        if (uidFromLogin != null) {
            query(uidFromLogin)
        } else {
            null
        }
    } else {
        OverallRetentionUtil.reportReceiveData(generateTraceId, "", triggerFromDesktopOrApp, "10")
        query(null)
    }
}
