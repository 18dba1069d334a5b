/*
 * Same flow as the ad record but for type-0 content records, which also keep the interval settings
 * passed in.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.arch.room.mate.TaskRecord
import com.hihonor.android.thememanager.manager.SettingsManager
import unnamed.LogUtil2
import unnamed.PurchaseUtils

/**
 * 保存个性化内容数据
 * @param contentRecord 指定个性化内容数据，为空会先查数据库
 * @param enable 是否开启 true开启 false 关闭
 * */
suspend fun TaskRecordSource.saveContentRecordBody(contentRecord: TaskRecord? = null, id: String, enable: Boolean,
                                               countIntervalType: Int, countIntervalValue: String,
                                               timeIntervalValue: Int, intervalTimeInMillis: Long,
                                               operateTime: Long) {
    // A supplied contentRecord skips the database lookup, so its enable value alone decides
    // whether a change is emitted.
    val cacheTask = contentRecord ?:dao.findByIdAndType(id, 0)
    val lastEnable = cacheTask?.enable
    LogUtil2.info("TaskRecordSource", "saveContentRecord enable:$enable lastEnable:$lastEnable")
    if (enable != (lastEnable == true)) {
        SettingsManager.emitPersonalContentSwitchChange(enable)
    }
    // Insert runs after the event and before the flag is saved, and the record is written even
    // when enable is unchanged.
    insert(TaskRecord(id, 0, enable, countIntervalType, countIntervalValue, timeIntervalValue, intervalTimeInMillis, operateTime))
    PurchaseUtils.savePersonalContentFlag(enable)
}
