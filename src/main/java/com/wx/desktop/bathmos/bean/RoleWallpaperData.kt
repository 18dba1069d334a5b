/*
 * Binds IniTable to RoleWallpaperItemData rows under the default table name RoleWallpaper.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class RoleWallpaperData(
    override val tableName: String = "RoleWallpaper",
) : IniTable<RoleWallpaperItemData>()
