/*
 * Forwards id unchanged to refreshAdRecord, adding no logic of its own.
 */
package com.hihonor.android.thememanager.logic.task.source

internal suspend fun TaskRecordSource.refreshAd(id: String) {
    refreshAdRecord(id)
}
