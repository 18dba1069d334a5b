/*
 * Enumerates the nine resource kinds that map to numeric online types.
 */
package com.hihonor.android.thememanager

/**
 * 描述：资源类型
 */
enum class ResourceKind {
    THEME, WALLPAPER, LIVE_WALLPAPER, FONT, ICON, WIDGET, AOD, RINGTONE,MAGIC_BABY
}
