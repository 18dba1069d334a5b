package com.hihonor.android.thememanager.logic.task.source

/**
 * 强制修改广告弹窗的使能
 *
 * @param input 使能
 * @param id 记录id，null - 表示取默认记录
 */
internal suspend fun TaskRecordSource.forceAdBody(input: Boolean, id: String?) {
    val record = if (id != null) getAdRecord(id) else getAdRecord()
    // Skips the write when the flag is unchanged, so the mark timestamp is kept.
    if (record != null && record.enable != input) {
        saveAdRecord(record.user, input, System.currentTimeMillis(), record)
    }
}
