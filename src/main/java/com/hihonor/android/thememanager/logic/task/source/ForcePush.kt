/*
 * Forces a push record's enable flag to the input, saving only on change.
 */
package com.hihonor.android.thememanager.logic.task.source

/**
 * 强制修改push记录的使能
 *
 * @param input 使能
 * @param id 记录id，null - 表示取默认记录
 */
internal suspend fun TaskRecordSource.forcePushBody(input: Boolean, id: String?) {
    val record = if (id != null) getPushRecord(id) else getPushRecord()
    if (record != null && record.enable != input) {
        // Keeps user and rule, passes zeros for the two middle arguments, and stamps the current
        // time.
        savePushRecord(
            record.user, input, record.rule, 0, 0, System.currentTimeMillis()
        )
    }
}
