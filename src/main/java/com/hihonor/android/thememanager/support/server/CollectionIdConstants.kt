/*
 * Fixed collection id strings for the four wallpaper units, the magic custom theme and the online
 * preset theme, plus the 1 and 0 flags for agreed and not agreed.
 */
package com.hihonor.android.thememanager.support.server

object CollectionIdConstants {
    const val WALLPAPER_HUM = "magicwallpaper_unit_02_humanities"
    const val WALLPAPER_NATURE = "magicwallpaper_unit_01_nature"
    const val WALLPAPER_FUTURE = "magicwallpaper_unit_03_future"
    const val WALLPAPER_COLOR = "magicwallpaper_unit_04_color"

    const val MAGIC_CUSTOM_THEME = "magic_custom_theme"

    const val PRE_THEME = "pre_theme_online"

    const val AGREE = 1
    const val NO_AGREE = 0
}
