/*
 * Sends the current account id through the app's processCommunicator and blocks the calling thread
 * until the reply, a JSON string, arrives. It then parses that string into AccountInfo and logs
 * whether parsing succeeded and the video ringtone state. Nothing is switched or returned, and
 * targetRoleId appears only in the error log.
 */
package com.wx.desktop.role

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.httpapi.model.AccountInfo
import com.wx.desktop.core.util.ContextUtil
import unnamed.GsonUtil2
import unnamed.SpUtils
import unnamed.TypedDispatcher

/**
 * 处理视频铃声开关逻辑
 *
 * @param targetRoleId 目标角色ID
 */
internal fun handleVideoRingSwitch(targetRoleId: Int) {
    try {
        val curAccountId: String = SpUtils.getAccountID()
        val function: String? =
            ContextUtil.getApp().processCommunicator.requestSingle(2, -22, curAccountId)
                .blockingGet() as String?
        var accountInfo: AccountInfo? = null
        if (!function.isNullOrEmpty()) {
            try {
                // Malformed JSON and a result that is not an AccountInfo both leave accountInfo
                // null, which the next step reads as a false ringtone state.
                accountInfo = GsonUtil2.StringToObject(function, AccountInfo::class.java) as? AccountInfo
            } catch (e: Throwable) {
                accountInfo = null
            }
        }
        val videoRingtoneState: Boolean = accountInfo?.videoRingtoneState ?: false
        ModuleSharedComponents.logger.i(
            "RoleTrialHandler",
            "handleVideoRingSwitch accountInfo == null ${accountInfo == null} videoRingtoneState: $videoRingtoneState"
        )
    } catch (e: Exception) {
        ModuleSharedComponents.logger.e(
            "RoleTrialHandler",
            TypedDispatcher.concatStringIntStrings(targetRoleId, "handleVideoRingSwitch error. targetRoleId=", " msg: ", e.message)
        )
    }
}
