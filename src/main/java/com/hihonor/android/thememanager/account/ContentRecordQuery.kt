/*
 * Loads the user's content task record from the database, logs whether it is absent, and returns
 * it; the login sync treats null as a first login.
 */
package com.hihonor.android.thememanager.account

import com.hihonor.android.arch.room.mate.TaskRecord
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import unnamed.FlagLogger
import unnamed.LogUtil

internal suspend fun queryContentRecord(latestUserId: String?): TaskRecord? {
    LogUtil.info("AccountManager", "syncTask -> query")
    // latestUserId must be non-null, or !! throws before any query runs.
    val contentRecordFromDb = TaskRecordSource().getContentRecordFromDb(latestUserId!!)
    FlagLogger.logFlag(
        "onLogin -- contentRecord == null: ",
        "AccountManager",
        (contentRecordFromDb == null)
    )
    return contentRecordFromDb
}
