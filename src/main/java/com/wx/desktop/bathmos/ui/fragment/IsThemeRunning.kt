/*
 * Checks whether the role's theme is currently applied. It resolves the theme id once and caches
 * it in the caller's IntRef, then asks over IPC for its status; only APPLYING or APPLYING_UPDATE
 * count as running. The IPC call blocks the calling thread.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.wx.desktop.common.util.ThemeQueryApi
import com.wx.desktop.core.util.ContextUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 检测主题是否正在运行
 */
internal suspend fun isThemeRunning(currentThemeHitToPid: Ref.IntRef, roleId: Int): Boolean {
    // Zero means unresolved; a non-numeric id is logged and leaves zero, so the lookup repeats
    // next call.
    if (currentThemeHitToPid.element == 0) {
        val themeInfo = ThemeQueryApi.tryUpdateThemeInfo(roleId)
        if (themeInfo != null && !TextUtils.isEmpty(themeInfo.themeHitopId)) {
            try {
                currentThemeHitToPid.element = themeInfo.themeHitopId.toInt()
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.w(
                    "NativeBathMosFragment",
                    "handleSwitchShowOrHide. themeHitopId to Int error. themeHitopId = ${themeInfo.themeHitopId}"
                )
            }
        }
    }
    // Unresolved or negative ids return false without any IPC.
    if (currentThemeHitToPid.element <= 0) {
        return false
    }

    // 检测主题运行情况
    val jsonObject = JSONObject()
    jsonObject.put("id", currentThemeHitToPid.element)
    val themeRoleIndexId = jsonObject.toString()

    val query = ContextUtil.getApp().ipcClient
        .requestSingle(5, -17, themeRoleIndexId)
        .blockingGet() as String

    // The reply must be JSON holding an integer themeStatus, compared against ThemeStatus
    // ordinals.
    val queryThemeRoleIdStatusResult = JSONObject(query)
    val status = queryThemeRoleIdStatusResult.getInt("themeStatus")
    val isRunning = currentThemeHitToPid.element != 0 &&
            (status == ThemeStatus.APPLYING.ordinal || status == ThemeStatus.APPLYING_UPDATE.ordinal)
    return isRunning
}
