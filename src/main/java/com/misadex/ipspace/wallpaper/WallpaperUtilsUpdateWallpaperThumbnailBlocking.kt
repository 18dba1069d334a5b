/*
 * Works out the wallpaper target (home screen, plus lock screen when supported), finds the role's
 * cover image, waits on a blocking IPC request to build a thumbnail from it, then sets the
 * wallpaper with the same flag.
 */
package com.misadex.ipspace.wallpaper

import android.app.WallpaperManager
import android.content.Context

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.HonorCommonUtils

/**
 * 同步方式从封面图片路径生成壁纸缩略图并设置壁纸（阻塞版本）
 *
 * @param context 上下文对象
 * @param roleId 角色ID
 */
fun WallpaperUtils.updateWallpaperThumbnailBlocking(context: Context, roleId: Int) {
    val logger = ModuleSharedComponents.logger

    val supportLockScreen = HonorCommonUtils.isLockScreenWallpaperSupported()
    if (!supportLockScreen) {
        logger.i("WallpaperUtils", "updateWallpaperThumbnailBlocking: 荣耀 OS 10 以下不支持锁屏壁纸，仅开启桌面壁纸")
    }

    val targetFlag = if (supportLockScreen) {
        WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
    } else {
        WallpaperManager.FLAG_SYSTEM
    }

    // A null path makes the method return before any IPC or wallpaper call, so nothing changes for
    // that role.
    val coverFilePath = getWallpaperCoverFilePath(context, roleId)
    if (coverFilePath == null) {
        logger.i("WallpaperUtils", "updateWallpaperThumbnailBlocking: 封面图片不存在，无法生成缩略图 roleId=$roleId")
        return
    }

    // 1. 经由 IPC 触发生成壁纸缩略图（同步阻塞，带超时）
    generateWallpaperThumbnailViaIpcBlocking(coverFilePath, targetFlag, 4500L)

    // 2. 按目标标志设置壁纸
    logger.i("WallpaperUtils", "updateWallpaperThumbnailBlocking: 已触发生成壁纸缩略图 coverFilePath=$coverFilePath, flag=$targetFlag")
    // Runs only after the blocking call above returns or times out, and reuses the exact flag sent
    // for the thumbnail.
    setWallpaperInternal(context, targetFlag)
}
