/*
 * Forwards id to refreshContentRecord, fixing the second argument to false.
 */
package com.hihonor.android.thememanager.logic.task.source

internal suspend fun TaskRecordSource.refreshContent(id: String) {
    refreshContentRecord(id, false)
}
