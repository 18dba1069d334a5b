package com.misadex.ipspace.wallpaper

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil

/**
 * Attempt to recover from the failure to get wallpaper json.
 *
 * By doing the following steps in order:
 *
 * 1、fetch the resource download info of the role
 *
 * 2、download
 *
 * 3、validate the downloaded file
 *
 * 4、unzip
 *
 * 5、recover the wallpaper
 */
internal suspend fun fixWallpaperJsonNotFoundErr(roleId: Int) {
    // Each step runs only if the one before it returned; the first exception skips the rest and
    // goes to the report below.
    try {
        val rsp = ContextUtil.getApp().httpApi.getResourceDownloadInfoByRole(roleId)!!
        WallpaperUtils.downloadWallpaperResource(roleId, rsp)
        WallpaperUtils.validateDownloadedFile(rsp)
        WallpaperUtils.unzipLvl1ResInfo(roleId)
        WallpaperUtils.recoverWallpaper(roleId)
        // Reached only when every step succeeded, so a failed recovery leaves the current task
        // set.
        WallpaperUtils.clearCurrentTask()
        ModuleSharedComponents.logger.i("WallpaperUtils", "恢复加载配置文件完成．")
    } catch (e: Throwable) {
        ModuleSharedComponents.issueReporter.report(
            "WallpaperUtils" + " 尝试恢复配置文件失败: "
                    + "壁纸被关闭．", e
        )
    }
}
