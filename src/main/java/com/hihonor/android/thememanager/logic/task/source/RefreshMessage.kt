/*
 * Forwards id unchanged to refreshMessageRecord with no further handling.
 */
package com.hihonor.android.thememanager.logic.task.source

internal suspend fun TaskRecordSource.refreshMessage(id: String) {
    refreshMessageRecord(id)
}
