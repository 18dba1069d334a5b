/*
 * Runs the login-time sync: merges task data, refreshes tasks for the user only when the service
 * country equals the issue country, syncs visitor records on first login, then reports the push
 * token.
 */
package com.hihonor.android.thememanager.account

import com.hihonor.android.arch.room.mate.TaskRecord
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.push.PushManager
import unnamed.LogUtil

internal suspend fun syncOnLogin(
    serviceCountryCode: String?,
    latestUserId: String?,
    contentRecord: TaskRecord?
) {
    LogUtil.info("AccountManager", "syncTask -> merge")
    AccountManager.taskHelper.merge()
    if (serviceCountryCode == GrsHelper.issueCountry) {
        // latestUserId must be non-null here, or !! throws.
        AccountManager.taskHelper.refresh(latestUserId!!)
    }
    if (contentRecord == null) {
        LogUtil.info("AccountManager", "onLogin -- user first login, begin syncTaskRecord")
        // A null record means the user's first login, so visitor task records are synced into the
        // new account.
        AmsManager.syncTaskRecord("VISITOR", latestUserId!!, true)
    }

    //上报token
    PushManager.immediatelyReportPushToken(AccountManager.userId)
}
