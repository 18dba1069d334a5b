/*
 * Reports the interest choice to PushManager as a dialog yes or no, then forces message and mail
 * to match.
 */
package com.hihonor.android.thememanager.logic.task.source

import com.hihonor.android.thememanager.push.PushManager

/**
 * INTEREST使能更新：同步弹窗结果，并更新message与mail的使能
 *
 * @param input 使能
 * @param id 记录id，null - 表示取默认记录
 */
internal suspend fun TaskRecordSource.forceInterestBody(input: Boolean, id: String?) {
    if (input) {
        PushManager.onPushDialogYes(id)
    } else {
        PushManager.onPushDialogNo(true, id)
    }
    // Message is updated before mail, both with the same id.
    forceMessage(input, id)
    forceMail(input, id)
}
