/*
 * Sets the home wallpaper of a stored theme to a chosen generated image. The live images are the
 * comma-separated "all" names minus the "deleted" names. Whenever a theme is found, it is saved
 * and returned, changed or not.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.arch.room.mate.TemplateTheme

/**
 * 切换壁纸，更新切换后的壁纸资源
 *
 * @param productId 产品ID
 * @param wallpaperName 壁纸名称
 * @param resType 资源类型
 * @return 更新后的主题信息，查询不到时为null
 */
internal suspend fun AIMagicDetailHelperSource.selectAIWallpaper(
    productId: String?,
    wallpaperName: String?,
    resType: Int
): TemplateTheme? {
    if (productId == null || wallpaperName == null) return null
    return queryByProductId(productId, resType)?.let { theme ->
        val deletedList = theme.deleteAIWallpaperNameArray?.split(",")?.filter { it.isNotEmpty() }
            ?: emptyList()
        val imageList = theme.allAIWallpaperNameArray
            ?.split(",")
            ?.filter { it.isNotEmpty() }
            ?.filter { !deletedList.contains(it) }
            ?: emptyList()

        // For example, "a,b,c," minus "b," gives [a, c]; choosing "c" sets home to c and unlock to
        // a. An unknown name, or only one live image, leaves the theme unchanged.
        if (imageList.contains(wallpaperName) && imageList.size >= 2) {
            theme.also {
                it.homeWallpaperName = wallpaperName
                it.unlockWallpaperName = imageList.firstOrNull()
            }
        } else {
            theme
        }.also { insert(it) }
    }
}
