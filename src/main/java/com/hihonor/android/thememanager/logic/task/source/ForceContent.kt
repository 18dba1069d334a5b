/*
 * Forces a content record's enable flag to the input, saving only when the stored value differs.
 */
package com.hihonor.android.thememanager.logic.task.source

/**
 * 强制修改content记录的使能
 *
 * @param input 使能
 * @param id 记录id，null - 表示取默认记录
 */
internal suspend fun TaskRecordSource.forceContentBody(input: Boolean, id: String?) {
    val record = if (id != null) getContentRecord(id) else getContentRecord()
    if (record != null && record.enable != input) {
        // Keeps user and rule, zeroes the three numeric arguments, and stamps the current time.
        saveContentRecord(
            record.user, input, 0, record.rule, 0, 0L, System.currentTimeMillis(), record
        )
    }
}
