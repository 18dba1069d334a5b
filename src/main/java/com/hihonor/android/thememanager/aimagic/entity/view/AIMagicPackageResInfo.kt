/*
 * Mutable holder of a package path, an image path list and two wallpaper paths whose Int file
 * types default to 1.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

data class AIMagicPackageResInfo(
    var packagePath: String? = null,
    var picList: MutableList<String?>? = mutableListOf(),
    var homeWallpaperPath: String? = null,
    var unlockWallpaperPath: String? = null,
    var homeWallpaperFileType: Int = 1,
    var unlockWallpaperFileType: Int = 1
)
