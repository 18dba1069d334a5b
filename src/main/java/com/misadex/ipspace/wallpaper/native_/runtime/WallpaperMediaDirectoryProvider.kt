/*
 * Hook that lets the host supply a custom wallpaper media directory per role.
 */
package com.misadex.ipspace.wallpaper.native_.runtime

import android.content.Context

interface WallpaperMediaDirectoryProvider {
    fun provideWallpaperDirectory(context: Context, roleId: Int): String?
}
