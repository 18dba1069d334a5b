/*
 * Top-level suspending wrapper that passes the push data unchanged to ArrivedPushManager for
 * saving; callers need a coroutine.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.overallretentiondialog.data.PushData

/**
 * 保存到达的消息数据
 *
 * @param pushData 消息数据
 */
suspend fun trialSavePushData(pushData: PushData) {
    ArrivedPushManager.savePushData(pushData)
}
