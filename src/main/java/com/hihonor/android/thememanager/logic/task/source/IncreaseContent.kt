/*
 * Saves a fresh copy of the content task record, found by id or the default one when id is null,
 * depending on how its enable flag compares with input.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.arch.box.Box
import com.hihonor.android.arch.room.mate.TaskRecord

internal suspend fun TaskRecordSource.increaseContentBody(id: String?, input: Boolean) {
    val record: TaskRecord? = if (id != null) getContentRecord(id) else getContentRecord()
    if (record != null) {
        /**
         * Equal flags with input true save nothing; when the flags differ, input is stored with
         * the counters reset.
         */
        if (record.enable == input) {
            if (!input) {
                val nowTime = System.currentTimeMillis()
                val zeroTime = Box.dayZeroTime(0)
                // Without a rule, times restarts at 0; otherwise it grows by one, so 2 becomes 3.
                if (com.hihonor.android.magicui.box.Box.isNull(record.rule)) {
                    val enable = countNextDefault(record.frequency)
                    saveContentRecord(record.user, false, enable, record.rule, 0, zeroTime, nowTime, record)
                } else {
                    val times = record.times + 1
                    saveContentRecord(record.user, false, 0, record.rule, times, zeroTime, nowTime, record)
                }
            }
        } else {
            saveContentRecord(record.user, input, 0, record.rule, 0, 0L, System.currentTimeMillis(), record)
        }
    }
}
