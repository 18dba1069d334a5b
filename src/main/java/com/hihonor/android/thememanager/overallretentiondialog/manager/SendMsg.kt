/*
 * Turns a push data's type and origin into a send scene code, collects the matching resources, and
 * posts a message request through ArrivedPushManager's API. Null data, an empty resource list or
 * an UNKNOWN scene each end the call early, and the response is only used for logging.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.overallretentiondialog.data.MsgReq
import com.hihonor.android.thememanager.overallretentiondialog.data.PushData
import com.hihonor.android.thememanager.overallretentiondialog.util.EnvCheckUtil
import unnamed.LogHelper
import unnamed.LogUtil

/**
 * 发送消息
 *
 * @param popDialog 消息来源于即将回收弹窗
 */
internal suspend fun sendMsg(pushData: PushData?, popDialog: Boolean) {
    val sendType = pushData?.pushType
    LogUtil.info("ArrivedPushManager", "sendMsg sendType = $sendType popDialog = $popDialog")
    val pushDataNoNull = pushData ?: return
    // From the recycle dialog, LIMIT, TRIAL and SPRITE all share RECYCLE_TRIAL_LIMIT, while a
    // direct push gives each type its own scene. For example, SPRITE_ARRIVED gives
    // RECYCLE_TRIAL_LIMIT when popDialog is true and SPRITE_LIMIT_DIALOG when it is false.
    val sendScene = if (popDialog) {
        when (pushDataNoNull.pushType) {
            ArrivedPushManager.PushType.LIMIT_ARRIVED -> {
                ArrivedPushManager.SendScene.RECYCLE_TRIAL_LIMIT.code
            }

            ArrivedPushManager.PushType.TRIAL_ARRIVED, ArrivedPushManager.PushType.SPRITE_ARRIVED -> {
                ArrivedPushManager.SendScene.RECYCLE_TRIAL_LIMIT.code
            }

            ArrivedPushManager.PushType.VIP_ARRIVED -> {
                ArrivedPushManager.SendScene.RECYCLE_VIP.code
            }

            else -> {
                ArrivedPushManager.SendScene.UNKNOWN.code
            }
        }
    } else {
        when (pushDataNoNull.pushType) {
            ArrivedPushManager.PushType.LIMIT_ARRIVED -> {
                ArrivedPushManager.SendScene.LIMIT_DIALOG.code
            }

            ArrivedPushManager.PushType.TRIAL_ARRIVED -> {
                ArrivedPushManager.SendScene.TRIAL_DIALOG.code
            }

            ArrivedPushManager.PushType.SPRITE_ARRIVED -> {
                ArrivedPushManager.SendScene.SPRITE_LIMIT_DIALOG.code
            }

            ArrivedPushManager.PushType.VIP_ARRIVED -> {
                ArrivedPushManager.SendScene.VIP_DIALOG.code
            }

            else -> {
                ArrivedPushManager.SendScene.UNKNOWN.code
            }
        }
    }
    // The lookup still runs for an UNKNOWN scene, and an empty result returns before any sign is
    // requested.
    val resourceInfos = EnvCheckUtil.findResIdForMsg(pushDataNoNull, sendScene)
    if (resourceInfos.isEmpty()) {
        return
    }
    val msgReq = MsgReq().apply {
        sign =
            OnlineConfigData.requestSign()
        this.sendScene = sendScene
    }
    msgReq.resourceInfos = resourceInfos
    // This check comes after the request is built, so an UNKNOWN scene still requests a sign but
    // never calls sendMessage.
    if (msgReq.sendScene == ArrivedPushManager.SendScene.UNKNOWN.code) {
        return
    }
    val repResultInfo =
        ArrivedPushManager.getApi().sendMessage(msgReq)?.body()?.resultInfo
    LogHelper.infoWithValue("sendMsg repResultInfo = ", repResultInfo, "ArrivedPushManager")
}
