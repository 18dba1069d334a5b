/*
 * Loads local gallery wallpaper slots through LocalImageWallpaperHelper.queryImageAlbumInfo and
 * turns any Exception into a logged null.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.systemsetting.LocalImageWallpaperHelper
import unnamed.LogUtil

/**
 * 加载本地图库壁纸数据
 *
 * @param app 应用实例
 * @return 壁纸Slot的列表，加载失败时返回null
 */
internal suspend fun localGalleryWallpaper(app: Application): List<Slot>? {
    return onLocalGalleryWallpaper(app)
}

private fun onLocalGalleryWallpaper(app: Application): List<Slot>? {
    return try {
        val wallpaperSlots = LocalImageWallpaperHelper.queryImageAlbumInfo(app)
        // A null query result is logged as 0 slots and returned as null, so callers get null both
        // on failure and when the helper returns nothing.
        LogUtil.debug("RecommendSource_TAG", "Loaded ${wallpaperSlots?.size ?: 0} wallpaper slots from gallery")
        wallpaperSlots
    } catch (e: Exception) {
        LogUtil.error("RecommendSource_TAG", "Failed to load gallery wallpapers", e)
        null
    }
}
