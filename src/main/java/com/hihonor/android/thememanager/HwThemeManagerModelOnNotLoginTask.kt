/*
 * Logs the state of the most recently tracked activity, then raises an event on the model whose id
 * depends on whether both flags in isSign are true.
 */
package com.hihonor.android.thememanager

import androidx.fragment.app.FragmentActivity

import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr

import unnamed.LogHelper

suspend fun HwThemeManagerModel.onNotLoginTask(
    isSign: Pair<Boolean, Boolean>
) {
    // This can be null when no activity is tracked, and the log then records the text null.
    val lastActivity: FragmentActivity? = ActivityMgr.getLastActivity()
    LogHelper.logWithValue(
        "[GMS_CAUSE] onNotLoginTask -> isForeground:true activityState:",
        if (lastActivity == null) "null"
        else "${lastActivity.javaClass.simpleName} isFinishing:${lastActivity.isFinishing}" +
            " isDestroyed:${lastActivity.isDestroyed} lifecycle:${lastActivity.lifecycle.currentState}",
        "HwThemeManagerModel"
    )
    // Both flags set: event 5; otherwise event 2 with the GRS issue country code
    if (isSign.first && isSign.second) {
        onEvent(5)
    } else {
        // Only this branch passes a second argument to onEvent.
        onEvent(2, AccountChangeHelper.readGrsIssueCountryCode())
    }
}
