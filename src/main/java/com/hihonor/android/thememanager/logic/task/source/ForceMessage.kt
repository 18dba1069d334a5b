package com.hihonor.android.thememanager.logic.task.source

/**
 * 强制使能
 *
 * @param input 使能
 * @param id 记录id，null - 表示取默认记录
 */
internal suspend fun TaskRecordSource.forceMessageBody(input: Boolean, id: String?) {
    val record = if (id != null) getMessageRecord(id) else getMessageRecord()
    // An unchanged flag means no write, so the existing timestamp stays.
    if (record != null && record.enable != input) {
        saveMessageRecord(record.user, input, System.currentTimeMillis())
    }
}
