/*
 * Forwards both arguments to WallpaperUtils.openLockWallpaperOnIo and returns its result
 * unchanged.
 */
package com.misadex.ipspace.wallpaper

import android.content.Context

suspend fun openLockWallpaper(context: Context, generateThumbnail: Boolean): Boolean {
    return WallpaperUtils.openLockWallpaperOnIo(context, generateThumbnail)
}
