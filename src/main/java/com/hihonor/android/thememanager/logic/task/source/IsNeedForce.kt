/*
 * Caches per user in forceMarkList whether force applies; checkAgain skips the cache, and the
 * result is true only if isChinaByAsk holds and the dao count is under 5, with null counting as 0.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.thememanager.grs.GrsHelper

internal suspend fun TaskRecordSource.isNeedForceBody(userId: String, checkAgain: Boolean): Boolean {
    val nullableForce: Boolean? = TaskRecordSource.forceMarkList[userId]
    if (nullableForce != null && !checkAgain) return nullableForce
    val force: Boolean = if (!GrsHelper.isChinaByAsk) false else (dao.countById(userId) ?: 0) < 5
    TaskRecordSource.forceMarkList[userId] = force
    return force
}
