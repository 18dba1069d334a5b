/*
 * Applies a role's video ringtone through ThemeAbilityManager.doVideoRingApply, or turns the
 * ringtone off when the role cannot use one. applyForRole first picks a close reason. Any reason,
 * a missing webm file or a failed apply all lead to closeVideoRing, which sends CLOSE_VIDEO_RING
 * through the same doVideoRingApply call. The SpUtils phone-call flag is set true only after a
 * successful apply and false only after a successful close, so a failed call leaves the flag as it
 * was.
 */
package com.wx.desktop.common.util

import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.common.bean.PublicTemporary
import unnamed.CommonUtils
import unnamed.SpUtils

private const val TAG = "VideoRingHelper"

/**
 * closeVideoRing passes this to doVideoRingApply where applyForRole passes a file path.
 */
private const val CLOSE_VIDEO_RING = "closeVideoRing"

object VideoRingHelper {
    suspend fun applyForRole(
        roleId: Int,
        videoRingtoneEnabled: Boolean,
        from: String,
    ) {
        // Branches are checked in order, so a disabled setting wins over an invalid id. For
        // example, roleId 60005 with the ringtone enabled gets the theme-role reason, while roleId
        // 0 stops at the second branch.
        val closeReason = when {
            !videoRingtoneEnabled -> "视频铃声未启用"
            roleId <= 0 -> "目标角色无效"
            // Role ids in this range belong to theme roles.
            roleId in 60001..60999 -> "目标角色为主题角色"
            else -> null
        }
        if (closeReason != null) {
            ModuleSharedComponents.logger.i(
                TAG,
                "applyForRole close video ring. roleId=$roleId, from=$from, reason=$closeReason",
            )
            closeVideoRing(reason = closeReason, from = from)
            return
        }

        // The path is built from roleId. For example, roleId 12 resolves
        // "12/phonecall/12_ldx.webm" through PublicTemporary.
        val targetRingPath = PublicTemporary.getFileAbsolutePath("$roleId/phonecall/${roleId}_ldx.webm")
        if (!CommonUtils.fileExists(targetRingPath)) {
            closeVideoRing(reason = "目标角色铃声资源不存在", from = from)
            return
        }

        val applyResult = ThemeAbilityManager.doVideoRingApply(targetRingPath)
        // A null result counts as failure, the same as any nonzero code.
        if (applyResult?.code == 0) {
            SpUtils.setPhoneCallIsExits(true)
            ModuleSharedComponents.logger.i(
                TAG,
                "applyForRole apply video ring success. roleId=$roleId, from=$from",
            )
        } else {
            ModuleSharedComponents.logger.w(
                TAG,
                "applyForRole apply video ring failed. roleId=$roleId, from=$from, " +
                    "code=${applyResult?.code}, msg=${applyResult?.msg}",
            )
            // A failed apply falls through to a close, so the flag becomes false only if that
            // close succeeds.
            closeVideoRing(reason = "应用目标角色铃声失败", from = from)
        }
    }

    /**
     * A failed close is only logged: the caller is not told, and the stored flag keeps its
     * previous value.
     */
    private suspend fun closeVideoRing(
        reason: String,
        from: String,
    ) {
        val closeResult = ThemeAbilityManager.doVideoRingApply(CLOSE_VIDEO_RING)
        if (closeResult?.code == 0) {
            SpUtils.setPhoneCallIsExits(false)
            ModuleSharedComponents.logger.i(
                TAG,
                "closeVideoRing success. from=$from, reason=$reason",
            )
        } else {
            ModuleSharedComponents.logger.w(
                TAG,
                "closeVideoRing failed. from=$from, reason=$reason, " +
                    "code=${closeResult?.code}, msg=${closeResult?.msg}",
            )
        }
    }
}
