/*
 * Holds the numeric page ids and decides whether a page counts as system-setting-like, either
 * because it matches the current system-setting theme page id or because it was registered.
 */
package com.hihonor.android.thememanager.core.recommend.base

object PageConstants {
    const val PAGE_ID_THEME = 2300
    const val PAGE_ID_THEME_MULTI = 2300
    const val PAGE_ID_WALLPAPER = 2301
    const val PAGE_ID_WALLPAPER_MULTI = 2301
    const val PAGE_ID_FONT = 2303
    const val PAGE_ID_ICON = 2304

    @Volatile
    var SYSTEM_SETTING_THEME_PAGE_ID: Int = PAGE_ID_THEME_MULTI
    const val KEY_SYSTEM_SETTING_THEME_PAGE_ID = "SYSTEM_SETTING_THEME_PAGE_ID"

    private val systemSettingLikePages = mutableSetOf<Int>()

    /**
     * A null page never matches, because the id field and the registered set only hold non-null
     * Ints.
     */
    fun isSystemSettingLikePage(appPage: Int?): Boolean {
        return appPage == SYSTEM_SETTING_THEME_PAGE_ID || systemSettingLikePages.contains(appPage)
    }

    fun registerSystemSettingLikePage(appPage: Int) {
        systemSettingLikePages.add(appPage)
    }
}
