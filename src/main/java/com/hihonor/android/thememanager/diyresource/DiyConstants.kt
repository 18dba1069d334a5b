/*
 * Defines the integer DIY types 1 to 6, the intent key that carries a type, and string module
 * names. It also sets up two lookup maps between names and types. The type values are what
 * BaseLocalResListActivity reads from its intent and matches when it picks a title.
 */
package com.hihonor.android.thememanager.diyresource

object DiyConstants {
    const val DIY_TYPE_LOCK_STYLE = 1
    const val DIY_TYPE_LOCK_WALLPAPER = 2
    const val DIY_TYPE_HOME_WALLPAPER = 3
    const val DIY_TYPE_FONT = 4
    const val DIY_TYPE_ICON = 5
    const val DIY_TYPE_PANEL_WIDGET = 6

    // Module name to DIY type
    val DIY_TRANS_1: MutableMap<String, Int> = mutableMapOf()
    // DIY type to module name (no entry for the widget type)
    val DIY_TRANS_2: MutableMap<Int, String> = mutableMapOf()
    /**
     * The module constants used here are declared further down. This still works because const
     * vals are compile-time constants that are inlined, not fields filled in order.
     */
    init {
        DIY_TRANS_1[DIY_MODULE_LOCK_STYLE] = DIY_TYPE_LOCK_STYLE
        DIY_TRANS_1[DIY_MODULE_FONT] = DIY_TYPE_FONT
        DIY_TRANS_1[DIY_MODULE_HOME_WALLPAPER] = DIY_TYPE_HOME_WALLPAPER
        DIY_TRANS_1[DIY_MODULE_LOCK_WALLPAPER] = DIY_TYPE_LOCK_WALLPAPER
        DIY_TRANS_1[DIY_MODULE_ICON] = DIY_TYPE_ICON
        DIY_TRANS_1[DIY_MODULE_WIDGET] = DIY_TYPE_PANEL_WIDGET

        DIY_TRANS_2[DIY_TYPE_LOCK_STYLE] = DIY_MODULE_LOCK_STYLE
        DIY_TRANS_2[DIY_TYPE_FONT] = DIY_MODULE_FONT
        DIY_TRANS_2[DIY_TYPE_HOME_WALLPAPER] = DIY_MODULE_HOME_WALLPAPER
        DIY_TRANS_2[DIY_TYPE_LOCK_WALLPAPER] = DIY_MODULE_LOCK_WALLPAPER
        DIY_TRANS_2[DIY_TYPE_ICON] = DIY_MODULE_ICON
    }

    /**
     * Intent extra key that initData reads the type from.
     */
    const val DIY_TYPE = "diyType"

    const val DIY_MODULE_LOCK_STYLE = "unlock"
    const val DIY_MODULE_HOME_WALLPAPER = "home_wallpaper"
    const val DIY_MODULE_LOCK_WALLPAPER = "unlock_wallpaper"
    const val DIY_MODULE_FONT = "fonts"
    const val DIY_MODULE_ICON = "icons"
    /**
     * This name has no entry in either map.
     */
    const val DIY_MODULE_AOD = "aod"
    const val DIY_MODULE_WIDGET = "widget"
}
