/*
 * Lists the theme style kinds, from whole themes and fonts to wallpapers and widgets.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

/**
 * Describe: 主题风格枚举
 */
enum class ThemeStyle {
    THEME,
    DIY_THEME,
    FONT,
    HOME_WALLPAPER,
    HOME_LIVE_WALLPAPER,
    UNLOCK_WALLPAPER,
    UNLOCK_STYLE,
    AOD,
    ICON,
    WIDGET
}
