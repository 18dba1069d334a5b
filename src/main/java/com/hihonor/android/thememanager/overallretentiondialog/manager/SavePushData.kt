/*
 * Saves resource data that is about to be recycled, stamping it with a fresh trace id and the
 * "APP" trigger source kept on ArrivedPushManager. All of this runs under savePushDataMutex, so
 * concurrent saves happen one at a time. The data is saved at once when a user id is known. When
 * an account is logged in but its id is not yet known, saving waits for a one-shot account
 * observer, which attaches whatever user id the next login event supplies. Trial data is saved
 * without a user, and every other type is only reported with code "1" and dropped.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import android.provider.Settings
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import kotlinx.coroutines.sync.withLock
import unnamed.LogUtil

/**
 * 保存即将回收的资源数据
 */
private suspend fun savePushData(newPushData: PushData?) {
    ArrivedPushManager.savePushDataMutex.withLock {
        LogUtil.info("ArrivedPushManager", "savePushData ${GsonUtils.toJson(newPushData)}")
        // These values are reset even when newPushData is null, so later reports and queries use a
        // new trace id and the "APP" source.
        ArrivedPushManager.generateTraceId = OverallRetentionUtil.generateTraceId()
        ArrivedPushManager.triggerFromDesktopOrApp = "APP"
        // The secure setting is cleared before the account check, so it is cleared even when the
        // data is only reported and not saved.
        newPushData?.let { pushData ->
            Settings.Secure.putString(ThemeManagerApp.app.contentResolver,
                "ignore_listen_theme_arrived_dialog",
                "")
            if (AccountManager.getUserId() != null) {
                pushData.traceId = ArrivedPushManager.generateTraceId
                pushData.triggerFrom = ArrivedPushManager.triggerFromDesktopOrApp
                ArrivedPushManager.save(pushData)
            } else if (AccountManager.accountIsLogin()) {
                // The observer keeps pushData, and every callback goes through onAnyLoginEvent,
                // which unregisters the observer after the first event it handles.
                AccountManager.registerAccountObserver(object : AccountObserver {
                    override fun onLoginSuccess(
                        accountName: String?,
                        userId: String?,
                        token: String?,
                        deviceType: String?,
                        siteId: Int,
                    ) {
                        onAnyLoginEvent(userId)
                    }

                    override fun onLoginOut(accountName: String?) {
                        onAnyLoginEvent(null)
                    }

                    override fun onLoginError(errorCode: Int) {
                        onAnyLoginEvent(null)
                    }

                    override fun onLoginRetry() {
                        onAnyLoginEvent(null)
                    }

                    private fun onAnyLoginEvent(userId: String?) {
                        var newPushData = pushData
                        // A missing user id is reported with code "1", but the data is still saved
                        // below with that null or empty userId.
                        if (userId.isNullOrEmpty()) {
                            OverallRetentionUtil.reportReceiveData(ArrivedPushManager.generateTraceId,
                                pushData.pushType.name,
                                ArrivedPushManager.triggerFromDesktopOrApp,
                                "1")
                        }
                        newPushData = newPushData.copy(userId = userId)
                        // The trace id and trigger source are read when the callback runs, not
                        // when the observer was registered.
                        newPushData.traceId = ArrivedPushManager.generateTraceId
                        newPushData.triggerFrom = ArrivedPushManager.triggerFromDesktopOrApp
                        ArrivedPushManager.save(newPushData)
                        AccountManager.unRegisterAccountObserver(this)
                    }
                })
                // The observer is registered before this lookup, so any login event that the
                // lookup leads to is already observed.
                AccountManager.getAccountsByType(ThemeManagerApp.app, true, false, false)
            } else if (pushData.pushType == ArrivedPushManager.PushType.TRIAL_ARRIVED) {
                pushData.traceId = ArrivedPushManager.generateTraceId
                pushData.triggerFrom = ArrivedPushManager.triggerFromDesktopOrApp
                ArrivedPushManager.save(pushData)
            } else {
                OverallRetentionUtil.reportReceiveData(ArrivedPushManager.generateTraceId,
                    pushData.pushType.name,
                    ArrivedPushManager.triggerFromDesktopOrApp,
                    "1")
            }
        }
    }
}
