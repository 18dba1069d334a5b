/*
 * Writes a type-2 record with the given interval values while fixing the count interval type at 0,
 * and unlike ad and content saves, emits no change event.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.arch.room.mate.TaskRecord
import unnamed.LogUtil2

/**
 * 保存推送营销数据
 * @param enable 是否开启 true开启 false 关闭
 * */
suspend fun TaskRecordSource.savePushRecordBody(enable: Boolean, id: String, countIntervalValue: String,
                                            timeIntervalValue: Int, intervalTimeInMillis: Long,
                                            operateTime: Long) {
    LogUtil2.info("TaskRecordSource", "savePushRecord enable:$enable")
    insert(TaskRecord(id, 2, enable, 0, countIntervalValue, timeIntervalValue, intervalTimeInMillis, operateTime))
}
