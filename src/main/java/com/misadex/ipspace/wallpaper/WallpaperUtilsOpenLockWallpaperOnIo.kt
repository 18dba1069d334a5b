/*
 * Swaps in the application context before delegating to WallpaperUtils.openLockWallpaperInternal,
 * returning its result.
 */
package com.misadex.ipspace.wallpaper

import android.content.Context

internal suspend fun openLockWallpaperOnIo(context: Context, generateThumbnail: Boolean): Boolean {
    return WallpaperUtils.openLockWallpaperInternal(context.applicationContext, generateThumbnail)
}
