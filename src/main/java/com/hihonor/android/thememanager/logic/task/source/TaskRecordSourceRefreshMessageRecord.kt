/*
 * Refreshes a user's message record once, using record type and flag slot 3: lookup, save, limit
 * check, then mark done.
 */
package com.hihonor.android.thememanager.logic.task.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun TaskRecordSource.refreshMessageRecordBody(scope: CoroutineScope, userId: String) {
    if (TaskRecordSource.markList[userId] == null) {
        TaskRecordSource.markList[userId] = arrayOf(false, false, false, false, false)
    }
    val isRefresh = TaskRecordSource.markList[userId] ?: return
    if (isRefresh[3]) return
    val record = dao.findByIdAndType(userId, 3)
    val nowTime = System.currentTimeMillis()
    // With no stored record, the switch falls back to isNeedForce(userId, true).
    val switch = record?.enable ?: isNeedForce(userId, true)
    saveMessageRecord(userId, switch, nowTime)
    if ("VISITOR" != userId) {
        scope.launch { checkNumLimit(3) }
    }
    // Marked only after the save, so an earlier exception leaves it unset.
    isRefresh[3] = true
}
