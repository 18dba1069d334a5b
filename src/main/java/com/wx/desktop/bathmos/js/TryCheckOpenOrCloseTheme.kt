/*
 * Re-applies or turns off a role's theme depending on enable. When enabling, the theme id comes
 * from local storage, or from a server query if the stored id is 0; if neither gives a positive
 * id, a running wallpaper is closed. With an id, the theme status is fetched over IPC: four states
 * trigger a re-apply, and other states apply the downloaded theme file or close the running
 * wallpaper if the file is missing. Disabling applies id -1 with an empty path. All errors are
 * caught and logged.
 */
package com.wx.desktop.bathmos.js

import android.text.TextUtils

import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.wx.desktop.bathmos.operator.download.DownloadFileOperator
import com.wx.desktop.common.util.ThemeApplyHelper
import com.wx.desktop.common.util.ThemeQueryApi
import com.wx.desktop.core.util.ContextUtil

import org.json.JSONObject

import unnamed.FileUtils6
import unnamed.SpUtils

/**
 * 目的:
 * 1、主题文件还在，若底层返回当前没有应用这个主题，则客户端再应用下。
 * 2、如果服务端也查不到主题号，且壁纸正在运行，则关闭壁纸。
 */
internal suspend fun checkOpenOrCloseTheme(
    wx: AbsBathMosWebInterface,
    enable: Boolean,
    currentRoleId: Int,
    callFrom: String,
    from: String
) {
    try {
        val logger = ModuleSharedComponents.logger
        // Stays 0 on the disable path and is only filled in when enable is true.
        var currentThemeHitToPid = 0
        if (enable) {
            currentThemeHitToPid = SpUtils.getThemeHitopIdByRoleId(currentRoleId)
            if (currentThemeHitToPid == 0) {
                val queryThemeResponse = ThemeQueryApi.tryUpdateThemeInfo(currentRoleId)
                if (queryThemeResponse != null && !TextUtils.isEmpty(queryThemeResponse.themeHitopId)) {
                    try {
                        // A non-numeric id is only logged and leaves the value at 0, which the
                        // check below treats as not found.
                        currentThemeHitToPid = queryThemeResponse.themeHitopId!!.toInt()
                    } catch (e: Throwable) {
                        logger.w(
                            "AbsBathMosWebInterface",
                            "$callFrom. themeHitopId to Int error. themeHitopId = ${queryThemeResponse.themeHitopId}"
                        )
                    }
                }
                // Also catches a negative id parsed from the server reply; the function returns
                // whether or not the wallpaper was running.
                if (currentThemeHitToPid <= 0) {
                    // 服务端也查不到主题号时关闭壁纸
                    if (wx.wallpaperApi.isRunning()) {
                        logger.i(
                            "AbsBathMosWebInterface",
                            "$callFrom currentThemeHitToPid 服务端查不到 关精灵的壁纸"
                        )
                        wx.closeWallpaper()
                    }
                    return
                }
            }
        } else {
            // An id of -1 with an empty file path is what this code passes to turn the theme off.
            val currentPid = -1
            val (status, message) = ThemeApplyHelper.executeApply(
                currentRoleId, currentPid, "", from
            )
            logger.i("AbsBathMosWebInterface", "$callFrom close theme resultCode:$status ,message:$message")
            return
        }

        // blockingGet blocks the current thread until the single reply arrives; if the request
        // fails, the error goes to the outer catch.
        val themeStatusResult: String =
            ContextUtil.getApp().ipcClient.requestSingle(
                5,
                -17,
                JSONObject().put("id", currentThemeHitToPid)
                    .toString()
            ).blockingGet()
        // A reply without an integer themeStatus throws here and ends in the outer catch.
        val themeStatus = JSONObject(themeStatusResult).getInt("themeStatus")
        logger.i(
            "AbsBathMosWebInterface",
            "$callFrom 开启主题 roleID=$currentRoleId, currentThemeHitToPid:$currentThemeHitToPid, themeStatusResult:$themeStatusResult from=$from"
        )
        // The reply's integer is compared with ThemeStatus ordinals; any of these four leads to
        // reApply with no file path, and any other value falls through to the downloaded-file
        // check.
        if (themeStatus == ThemeStatus.APPLYING.ordinal
            || themeStatus == ThemeStatus.APPLYING_UPDATE.ordinal
            || themeStatus == ThemeStatus.DOWNLOAD_COMPLETE.ordinal
            || themeStatus == ThemeStatus.UPDATE.ordinal
        ) {
            val (status, message) = ThemeApplyHelper.reApply(
                currentRoleId, currentThemeHitToPid, from, false
            )
            logger.i(
                "AbsBathMosWebInterface",
                "$callFrom 在 主题已经 APPLYING|APPLYING_UPDATE|DOWNLOAD_COMPLETE|UPDATE中, " +
                        "重新应用 reApply theme resultCode:$status ,message:$message"
            )
        } else {
            // The relative path is role id, "/theme/", theme id; for example, role 3 and theme
            // 1200 give "3/theme/1200".
            val filePath = DownloadFileOperator.getFileAbsolutePath(
                currentRoleId.toString() + "/theme/" + currentThemeHitToPid
            )
            val fileExist = FileUtils6.isFileExist(filePath)
            logger.i(
                "AbsBathMosWebInterface",
                "$callFrom 开启主题 roleID=$currentRoleId, fileExist:$fileExist, from=$from"
            )
            // Only an existing file is applied; a missing file means closing the wallpaper, and
            // only if it is running.
            if (fileExist) {
                val (status, message) = ThemeApplyHelper.executeApply(
                    currentRoleId, currentThemeHitToPid, filePath, from, false
                )
                logger.i("AbsBathMosWebInterface", "$callFrom apply theme resultCode:$status ,message:$message")
            } else {
                // 主题文件不存在，则要关闭壁纸
                if (wx.wallpaperApi.isRunning()) {
                    logger.i("AbsBathMosWebInterface", "$callFrom close wallpaper ")
                    wx.closeWallpaper()
                }
            }
        }
    } catch (e: Throwable) {
        // Catches failures from storage, the server query, IPC, JSON parsing and theme apply
        // calls, so the caller only gets a log entry.
        ModuleSharedComponents.logger.e("AbsBathMosWebInterface", "$callFrom error", e)
    }
}
