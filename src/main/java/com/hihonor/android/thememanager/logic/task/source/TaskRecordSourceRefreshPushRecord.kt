/*
 * Ensures a user's push record exists, saving a default one when missing, then refreshes the push
 * rule either inline or, when isRefreshNow is false, on GlobalScope.
 */
package com.hihonor.android.thememanager.logic.task.source

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal suspend fun TaskRecordSource.refreshPushRecordBody(
    userId: String,
    isRefreshNow: Boolean
) {
    if (TaskRecordSource.markList[userId] == null) {
        TaskRecordSource.markList[userId] = arrayOf(false, false, false, false, false)
    }
    val isRefresh = TaskRecordSource.markList[userId] ?: return
    // Slot 2 is not set in this function; the flag array is handed to refreshPushRecordRule
    // instead.
    if (isRefresh[2]) return
    val record = dao.findByIdAndType(userId, 2)
    if (record == null) {
        val switch = isNeedForce(userId, true)
        val nowTime = System.currentTimeMillis()
        savePushRecord(userId, switch, "", 0, 0L, nowTime)
    }
    if (isRefreshNow) {
        refreshPushRecordRule(isRefresh, userId)
    } else GlobalScope.launch { refreshPushRecordRule(isRefresh, userId) }
}
