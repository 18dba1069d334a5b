/*
 * Reapplies the role's wallpaper by calling WallpaperUtils.setWallpaper with ContextUtil's global
 * context.
 */
package com.misadex.ipspace.wallpaper

import com.wx.desktop.core.util.ContextUtil

internal suspend fun recoverWallpaper(roleId: Int) {
    val context = ContextUtil.getContext()
    WallpaperUtils.setWallpaper(context, true, roleId, 8)
}
