/*
 * Answers whether an unlock wallpaper file exists for fold or pad screens. Each check branches on
 * ThemeConstants.IS_MAGIC_10_0: when set, it asks SystemWallpaperManager using the screen id,
 * orientation, the constant 2 and the name unlock_wallpaper. Otherwise it tests for a fixed jpg
 * under the skin wallpaper directory.
 */
package com.hihonor.android.thememanager.wallpaper.thumb

import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeConstants

/**
 *  判断系统壁纸目录下是否存在对应的壁纸
 */
object SystemWallpaperCheckHelper {

    /**
     * 解锁折叠屏壁纸是否存在
     */
    fun hasUnlockFoldWallpaper(screenId: Int, orientation: Int): Boolean {
        return if (ThemeConstants.IS_MAGIC_10_0) {
            SystemWallpaperManager.hasWallpaperFile(
                screenId,
                orientation,
                2,
                "unlock_wallpaper"
            )
        } else {
            // This branch ignores screenId and orientation, so only the fixed fold file name
            // decides the result.
            FileUtil2.isFileExists(
                FileUtil2.getFullPath(
                    ThemeConstants.PATH_DATA_SKIN_WALLPAPER,
                    "unlock_fold_wallpaper_0.jpg"
                )
            )
        }
    }

    /**
     * 解锁平板壁纸是否存在
     */
    fun hasUnlockPadWallpaper(screenId: Int, orientation: Int): Boolean {
        return if (ThemeConstants.IS_MAGIC_10_0) {
            // This is the same query as the fold check, so for this branch both helpers return the
            // same answer.
            SystemWallpaperManager.hasWallpaperFile(
                screenId,
                orientation,
                2,
                "unlock_wallpaper"
            )
        } else {
            // The pad check differs from the fold check only in this file name.
            FileUtil2.isFileExists(
                FileUtil2.getFullPath(
                    ThemeConstants.PATH_DATA_SKIN_WALLPAPER,
                    "unlock_pad_wallpaper_0.jpg"
                )
            )
        }
    }


}
