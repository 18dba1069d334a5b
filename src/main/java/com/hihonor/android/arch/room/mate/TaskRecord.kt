/*
 * Room entity keyed on user and type together, so each user holds at most one record per task
 * type; the companion object supplies the user and type values plus switch counts.
 */
package com.hihonor.android.arch.room.mate

import androidx.room.Entity

/**
 * 对应的个人和广告数据库的任务记录
 */
@Entity(primaryKeys = ["user", "type"])
data class TaskRecord(
    val user: String,
    val type: Int,
    var enable: Boolean,
    var frequency: Int,
    var rule: String,
    var times: Int,
    var mark: Long,
    var date: Long
) {
    companion object {
        const val VISITOR = "VISITOR"

        /**
         * Type codes fill the type column and form half of the composite primary key.
         */
        const val TYPE_PERSONAL_CONTENT = 0
        const val TYPE_PERSONAL_AD = 1
        const val TYPE_COMBINE = 1
        const val TYPE_PUSH = 2
        const val TYPE_MESSAGE = 3
        const val TYPE_MAIL = 4

        // oversea switch times
        const val OVERSEA_SWITCH_NUM = 2

        // china switch times
        const val CHINA_SWITCH_NUM = 5
    }
}
