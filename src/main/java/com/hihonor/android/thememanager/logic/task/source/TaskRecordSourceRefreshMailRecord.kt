/*
 * Saves a user's mail record once, tracked by slot 4 of that user's five refresh flags, then
 * queues a count-limit check.
 */
package com.hihonor.android.thememanager.logic.task.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun TaskRecordSource.refreshMailRecordBody(scope: CoroutineScope, userId: String) {
    if (TaskRecordSource.markList[userId] == null) {
        TaskRecordSource.markList[userId] = arrayOf(false, false, false, false, false)
    }
    val isRefresh = TaskRecordSource.markList[userId] ?: return
    if (isRefresh[4]) return
    val record = dao.findByIdAndType(userId, 4)
    val nowTime = System.currentTimeMillis()
    // A stored enable value wins; isNeedForce decides only when no record exists.
    val switch = record?.enable ?: isNeedForce(userId, true)
    saveMailRecord(userId, switch, nowTime)
    // The VISITOR id never gets a limit check.
    if ("VISITOR" != userId) {
        scope.launch { checkNumLimit(4) }
    }
    isRefresh[4] = true
}
