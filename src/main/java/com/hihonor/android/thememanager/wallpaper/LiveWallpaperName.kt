/*
 * Holds a fully qualified wallpaper service class name as a compile-time constant.
 */
package com.hihonor.android.thememanager.wallpaper

object LiveWallpaperName {
    const val AI_MAGIC_WALLPAPER_NAME: String =
        "com.hihonor.android.thememanager.wallpaperservice.AiSlideshowWallpaperService"
}
