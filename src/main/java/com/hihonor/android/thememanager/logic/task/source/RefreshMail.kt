/*
 * Forwards id unchanged to refreshMailRecord, adding no logic of its own.
 */
package com.hihonor.android.thememanager.logic.task.source

internal suspend fun TaskRecordSource.refreshMail(id: String) {
    refreshMailRecord(id)
}
