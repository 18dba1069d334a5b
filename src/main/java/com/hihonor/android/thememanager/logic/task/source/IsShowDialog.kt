/*
 * Decides whether a record's request dialog may show: never once enabled, otherwise by days since
 * mark, plus a times cap when a rule exists.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.arch.room.mate.TaskRecord
import com.hihonor.android.magicui.box.Box

/**
 * 用于判断是否允许显示[TaskRecord]请求用户弹窗
 * [TaskRecord.enable]为true时不再弹窗
 * 未配置[TaskRecord.rule]时按[TaskRecord.frequency]天数间隔判断
 * 配置了[TaskRecord.rule]（"次数|天数"）时按[TaskRecord.times]次数与天数间隔管控
 *
 * @param input 弹窗记录
 * @param hasDefault 是否使用默认规则
 * @return 是否允许显示
 */
internal suspend fun TaskRecordSource.countIsShowDialogBody(input: TaskRecord, hasDefault: Boolean): Boolean {
    var result = false
    if (!input.enable) {

        // 不允许的标志位判断
        if (Box.isNull(input.rule)) {

            // 使用默认规则
            result = hasDefault && System.currentTimeMillis() - input.mark > input.frequency * 86400 * 1000L
        } else {

            // 使用预埋规则
            val ruleArray = input.rule!!.split("|")
            // Missing or non-numeric parts fall back to 3 times and 7 days, so rule "5" means 5
            // times and 7 days.
            val ruleTimes = ruleArray.getOrNull(0)?.toIntOrNull() ?: 3
            val ruleDays = ruleArray.getOrNull(1)?.toIntOrNull() ?: 7
            // With rule "2|5", times 1 and a mark six days old passes; times 2 fails.
            result = input.times < ruleTimes && System.currentTimeMillis() - input.mark > ruleDays * 86400 * 1000L
        }
    }
    return result
}
