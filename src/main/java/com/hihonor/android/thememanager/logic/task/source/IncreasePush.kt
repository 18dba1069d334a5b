/*
 * Follows the content variant's flow for the push record, but savePushRecord receives neither a
 * frequency-based value nor the record itself.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.arch.box.Box
import com.hihonor.android.arch.room.mate.TaskRecord

internal suspend fun TaskRecordSource.increasePushBody(id: String?, input: Boolean) {
    val record: TaskRecord? = if (id != null) getPushRecord(id) else getPushRecord()
    if (record != null) {
        if (record.enable == input) {
            if (!input) {
                val nowTime = System.currentTimeMillis()
                val zeroTime = Box.dayZeroTime(0)
                // Times resets to 0 when isNull holds for the rule, and otherwise counts up by
                // one.
                val times = if (com.hihonor.android.magicui.box.Box.isNull(record.rule)) 0 else record.times + 1
                savePushRecord(record.user, false, record.rule, times, zeroTime, nowTime)
            }
        } else {
            savePushRecord(record.user, input, record.rule, 0, 0L, System.currentTimeMillis())
        }
    }
}
