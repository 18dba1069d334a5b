package com.hihonor.android.thememanager.logic.task.source

/**
 * 强制使能
 *
 * @param input 使能
 * @param id 记录id，null - 表示取默认记录
 */
internal suspend fun TaskRecordSource.forceMailBody(input: Boolean, id: String?) {
    val record = if (id != null) getMailRecord(id) else getMailRecord()
    // Writes only on an actual change, leaving the stored timestamp untouched otherwise.
    if (record != null && record.enable != input) {
        saveMailRecord(record.user, input, System.currentTimeMillis())
    }
}
