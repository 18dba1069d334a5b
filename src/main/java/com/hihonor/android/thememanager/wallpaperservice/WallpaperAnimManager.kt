/*
 * Picks one of three fixed animation folders under the lockscreen skin path and returns its frame
 * image paths, falling back to the first folder when the random pick is unusable; it also reports
 * whether any folder yields frames. WallpaperUtil.getAnimResPath does the listing and sorting of
 * frames.
 */
package com.hihonor.android.thememanager.wallpaperservice

import com.hihonor.android.thememanager.common.ThemeConstants
import unnamed.CommonHelper
import unnamed.DispatchAdapter
import java.io.File

class WallpaperAnimManager {

    private val basePath = DispatchAdapter.concat3(ThemeConstants.PATH_DATA_SKIN_UNLOCK, "lockscreen", File.separator)

    private val animationFolders = listOf(
        "fireworks",
        "fireworks2",
        "fireworks3"
    )

    fun getRandomAnimationList(): List<String> {
        val folderName = animationFolders.random()
        var basePath = CommonHelper.concat(basePath, folderName)
        val folder = File(basePath)
        // The fallback does not check the first folder; getAnimResPath then returns an empty list
        // if that folder is missing.
        if (!folder.isDirectory || !folder.exists() || folder.listFiles() == null) {
            // 随机目录不可用时回退到第一个动画目录
            basePath = this.basePath + animationFolders[0]
        }
        return WallpaperUtil.getAnimResPath(basePath)
    }

    fun isAnimationSupported(): Boolean {
        for (folderName in animationFolders) {
            var basePath = CommonHelper.concat(basePath, folderName)
            var paths = WallpaperUtil.getAnimResPath(basePath)
            val condition = paths.isEmpty()
            if (!condition) {
                return true
            }
        }
        return false
    }

}
