/*
 * Stores the personalized-ad switch as a type-1 task record, emits a change event only when the
 * state differs from the stored one, then saves the ad flag.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.arch.room.mate.TaskRecord
import com.hihonor.android.thememanager.manager.SettingsManager
import unnamed.LogUtil2
import unnamed.PurchaseUtils

/**
 * 保存个性化广告数据
 * @param adRecord 指定个性化广告数据，为空会先查数据库
 * @param enable 是否开启 true开启 false 关闭
 * */
suspend fun TaskRecordSource.saveAdRecordBody(adRecord: TaskRecord? = null, id: String, enable: Boolean, operateTime: Long) {
    val cacheTask = adRecord?: dao.findByIdAndType(id, 1)
    val lastEnable = cacheTask?.enable
    LogUtil2.info("TaskRecordSource", "saveAdRecord enable:$enable lastEnable:$lastEnable")
    // A missing record counts as disabled, so enabling with no prior record emits a change, while
    // disabling does not.
    if (enable != (lastEnable == true)) {
        SettingsManager.emitPersonalAdSwitchChange(enable)
    }
    insert(TaskRecord(id, 1, enable,0, "",0,0L, operateTime))

    PurchaseUtils.savePersonalAdFlag(enable)
}
