/*
 * Forwards id unchanged to refreshPushRecord with no further handling.
 */
package com.hihonor.android.thememanager.logic.task.source

internal suspend fun TaskRecordSource.refreshPush(id: String) {
    refreshPushRecord(id)
}
