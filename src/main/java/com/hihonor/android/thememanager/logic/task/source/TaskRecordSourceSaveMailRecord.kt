/*
 * Writes a type-4 record with the given switch state and zeroed interval fields, with no lookup or
 * change event.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.arch.room.mate.TaskRecord
import unnamed.LogUtil2

/**
 * 保存邮件营销数据
 * @param enable 是否开启 true开启 false 关闭
 * */
suspend fun TaskRecordSource.saveMailRecordBody(enable: Boolean, id: String, operateTime: Long) {
    LogUtil2.info("TaskRecordSource", "saveMailRecord enable:$enable")
    insert(TaskRecord(id, 4, enable, 0, "",0 , 0L, operateTime))
}
