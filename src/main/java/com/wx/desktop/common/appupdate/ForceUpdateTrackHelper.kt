/*
 * Sends the force-update dialog's tracking events. Callers build a ForceUpdateTrackContext with
 * buildDefaultContext, then pass it to the exposure or button-click reporter. Both reporters go
 * through report, which merges the context's common fields, a fresh session id and per-event
 * extras into one ordered map and hands it to Tracker. Any exception is logged and not rethrown.
 */
package com.wx.desktop.common.appupdate

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import unnamed.SpUtils

/**
 * 强制升级弹窗埋点公共辅助类
 *
 * 统一维护 spId、spriteResId、pageMode 等通用公参和上报方式，
 * 直接通过 [Tracker] 提交 [TrackData.HonorTrackData]。
 */
internal object ForceUpdateTrackHelper {
    private const val TAG = "ForceUpdateTrack"

    /** 强制升级弹窗曝光 */
    private const val ACTION_DIALOG_EXPOSURE = "884Y07000002"

    /** 强制升级弹窗按钮点击 */
    private const val ACTION_DIALOG_BUTTON_CLICK = "884Y07502001"

    /**
     * 上报一条强制升级相关埋点，自动带上页面通用公参，
     * [extra] 中的字段会覆盖同名公参。失败时只记录日志。
     */
    private fun report(action: String, ctx: ForceUpdateTrackContext, extra: Map<String, String>) {
        runCatching {
            val map = linkedMapOf<String, String>().apply {
                put("page_id", ctx.pageId)
                put("sp_id", ctx.spId)
                // The session id is read on every report, not kept in the context.
                put("session_id", IBathmosApi.get().getSessionId().toString())
                put("sprite_res_id", ctx.spriteResId)
                put("page_mode", ctx.pageMode)
                // putAll runs last so extra keys override common ones; for example, a "page_id" in
                // extra replaces ctx.pageId.
                putAll(extra)
            }
            Tracker.track(TrackData.HonorTrackData(action, map))
        }.onFailure {
            ModuleSharedComponents.logger.e(TAG, "report failed. action=$action, err=${it.message}", it)
        }
    }

    /**
     * 构造默认的强制升级上下文：
     * - pageId/spId 由调用方传入；
     * - spriteResId 从 RoleSpiritUtil 当前人物取值，取值失败时为空串；
     * - pageMode 使用默认值。
     */
    fun buildDefaultContext(pageId: String, spId: String?): ForceUpdateTrackContext {
        // If getRoleID throws, roleId falls back to 0 and the sprite lookup still runs with it.
        val roleId = runCatching { SpUtils.getRoleID() }.getOrElse { 0 }
        val spriteResId = runCatching {
            SpUtils.getSpiritHitopIdByRoleId(roleId)
        }.getOrElse { "" }.toString()
        return ForceUpdateTrackContext(
            pageId = pageId,
            spId = spId,
            spriteResId = spriteResId,
        )
    }

    /** 上报弹窗按钮点击 */
    fun reportDialogButtonClick(ctx: ForceUpdateTrackContext, btnTxt: String) {
        // btn_txt is the only extra field for clicks, while exposure sends none.
        report(ACTION_DIALOG_BUTTON_CLICK, ctx, mapOf("btn_txt" to btnTxt))
    }

    /** 上报弹窗曝光 */
    fun reportDialogExposure(ctx: ForceUpdateTrackContext) {
        report(ACTION_DIALOG_EXPOSURE, ctx, emptyMap())
    }
}
