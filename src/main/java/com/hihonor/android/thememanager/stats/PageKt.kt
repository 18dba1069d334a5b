/*
 * Maps page id strings used as statistics keys to PageInfo records that pair each id with a fixed
 * page name. The public PAGE_* constants are the ids. Private PAGE_NAME_* constants supply the
 * names, and private PAGE_ID_* constants alias the public ids, so a matched PageInfo always
 * carries back the same id it was looked up by. getPageInfo is the strict lookup that logs a
 * warning and returns null for unknown ids; getPageInfoCompat wraps it and keeps unknown ids with
 * a null name. JvmName makes Java callers see these top-level members on class PageKt instead of
 * PageKtKt.
 */
@file:JvmName("PageKt")

package com.hihonor.android.thememanager.stats

import unnamed.LogUtils

/**
 * Detail-page ids. All public ids in this file are distinct strings, which keeps every when branch
 * in getPageInfo reachable; if two shared a value, only the first listed branch would ever match.
 */
const val PAGE_THEME_DETAIL: String = "260.10"
const val PAGE_FONT_DETAIL: String = "260.12"
const val PAGE_WALLPAPER_DETAIL: String = "260.14"
const val PAGE_ICON_DETAIL: String = "260.18"
const val PAGE_AOD_DETAIL: String = "260.20"
const val PAGE_WIDGET_DETAIL: String = "260.22"
const val PAGE_MAGIC_BABY_DETAIL: String = "260.24"

/**
 * A new id added to this list is ignored by getPageInfo until it also gets a when branch and a
 * name; until then, looking it up logs a warning and returns null.
 */
const val PAGE_LABEL_TAB: String = "280.20"
/* 首页 - 主题 */
const val PAGE_MAIN_SORT_THEME: String = "20.10"
/* 首页 - 字体 */
const val PAGE_MAIN_SORT_FONT: String = "20.12"
/* 首页 - 壁纸 */
const val PAGE_MAIN_SORT_WALLPAPER: String = "20.14"
/**
 * Live wallpaper main-sort id, mapped to the name main_sort_live_wallpaper.
 */
const val PAGE_MAIN_SORT_LIVE_WALLPAPER: String = "20.16"
/* 息屏显示 */
const val PAGE_MAIN_SORT_AOD: String = "20.18"
/* 首页 - 我的挂件 */
const val PAGE_MAIN_SORT_WIDGET: String = "20.20"
/* 首页 - 我的图标 */
const val PAGE_MAIN_SORT_ICON: String = "20.22"
/**
 * Search entry page ids; each has a matching *_RESULT id below for its result page.
 */
const val PAGE_SEARCH_THEME: String = "210.10"
const val PAGE_SEARCH_FONT: String = "210.12"
const val PAGE_SEARCH_WALLPAPER: String = "210.14"
/** 动态壁纸 */
const val PAGE_SEARCH_LIVE_WALLPAPER: String = "210.16"
const val PAGE_SEARCH_AOD: String = "210.18"
const val PAGE_SEARCH_THEME_RESULT: String = "211.10"
const val PAGE_SEARCH_FONT_RESULT: String = "211.12"
const val PAGE_SEARCH_WALLPAPER_RESULT: String = "211.14"
/** 动态壁纸搜索结果页 */
const val PAGE_SEARCH_LIVE_WALLPAPER_RESULT: String  = "211.16"
const val PAGE_SEARCH_AOD_RESULT: String = "211.18"
/**
 * Complex search entry and result ids, both mapped in getPageInfo like the per-type search pages.
 */
const val PAGE_SEARCH_COMPLEX: String = "211.20"
const val PAGE_SEARCH_COMPLEX_RESULT: String = "211.22"

/**
 * Names returned in PageInfo.name; they are private, so callers only see them through getPageInfo.
 */
private const val PAGE_NAME_LABEL_TAB: String = "label_tab"
private const val PAGE_NAME_MAIN_SORT_LIVE_WALLPAPER: String = "main_sort_live_wallpaper"
private const val PAGE_NAME_SORT_WIDGET: String = "main_sort_widget"
private const val PAGE_NAME_SORT_AOD: String = "main_sort_aod"
private const val PAGE_NAME_SORT_ICON: String = "main_sort_icon"
private const val PAGE_NAME_MAIN_SORT_THEME: String = "main_sort_theme"
private const val PAGE_NAME_MAIN_SORT_FONT: String = "main_sort_font"
private const val PAGE_NAME_MAIN_SORT_WALLPAPER: String = "main_sort_wallpaper"
private const val PAGE_NAME_SEARCH_THEME: String = "search_theme"
private const val PAGE_NAME_SEARCH_FONT: String = "search_font"
private const val PAGE_NAME_SEARCH_WALLPAPER: String = "search_wallpaper"
/** 动态壁纸 */
private const val PAGE_NAME_SEARCH_LIVE_WALLPAPER: String  = "search_live_wallpaper"
private const val PAGE_NAME_SEARCH_AOD: String = "search_aod"
private const val PAGE_NAME_SEARCH_THEME_RESULT: String = "search_theme_result"
private const val PAGE_NAME_SEARCH_FONT_RESULT: String = "search_font_result"
private const val PAGE_NAME_SEARCH_WALLPAPER_RESULT: String = "search_wallpaper_result"
/** 动态壁纸搜索结果页 */
private const val PAGE_NAME_SEARCH_LIVE_WALLPAPER_RESULT: String = "search_live_wallpaper_result"
private const val PAGE_NAME_SEARCH_AOD_RESULT: String = "search_aod_result"
private const val PAGE_NAME_SEARCH_COMPLEX: String = "search_complex"
private const val PAGE_NAME_SEARCH_COMPLEX_RESULT: String = "search_complex_result"
/**
 * Private aliases of the public ids; because each equals its public counterpart, getPageInfo
 * returns an id equal to its input, e.g. "260.10" yields id "260.10".
 */
private const val PAGE_ID_LABEL_TAB: String = PAGE_LABEL_TAB
private const val PAGE_ID_MAIN_SORT_WALLPAPER: String = PAGE_MAIN_SORT_WALLPAPER
private const val PAGE_ID_SEARCH_LIVE_WALLPAPER: String  = PAGE_SEARCH_LIVE_WALLPAPER
private const val PAGE_ID_SEARCH_LIVE_WALLPAPER_RESULT: String  = PAGE_SEARCH_LIVE_WALLPAPER_RESULT
private const val PAGE_ID_MAIN_SORT_LIVE_WALLPAPER: String = PAGE_MAIN_SORT_LIVE_WALLPAPER
private const val PAGE_ID_SEARCH_WALLPAPER_RESULT: String = PAGE_SEARCH_WALLPAPER_RESULT
private const val PAGE_ID_MAIN_SORT_ICON: String = PAGE_MAIN_SORT_ICON
private const val PAGE_ID_SEARCH_WALLPAPER: String = PAGE_SEARCH_WALLPAPER
private const val PAGE_ID_SEARCH_FONT_RESULT: String = PAGE_SEARCH_FONT_RESULT
private const val PAGE_ID_SEARCH_AOD_RESULT: String = PAGE_SEARCH_AOD_RESULT
private const val PAGE_ID_SEARCH_THEME_RESULT: String = PAGE_SEARCH_THEME_RESULT
private const val PAGE_ID_SEARCH_COMPLEX_RESULT: String = PAGE_SEARCH_COMPLEX_RESULT
private const val PAGE_ID_SEARCH_FONT: String = PAGE_SEARCH_FONT
private const val PAGE_ID_SEARCH_COMPLEX: String = PAGE_SEARCH_COMPLEX
private const val PAGE_ID_MAIN_SORT_AOD: String = PAGE_MAIN_SORT_AOD
private const val PAGE_ID_SEARCH_AOD: String = PAGE_SEARCH_AOD
private const val PAGE_ID_MAIN_SORT_WIDGET: String = PAGE_MAIN_SORT_WIDGET
private const val PAGE_ID_MAIN_SORT_FONT: String = PAGE_MAIN_SORT_FONT
private const val PAGE_ID_SEARCH_THEME: String = PAGE_SEARCH_THEME
private const val PAGE_ID_MAIN_SORT_THEME: String = PAGE_MAIN_SORT_THEME
private const val PAGE_ID_THEME_DETAIL: String = PAGE_THEME_DETAIL
private const val PAGE_ID_WIDGET_DETAIL: String = PAGE_WIDGET_DETAIL
private const val PAGE_ID_AOD_DETAIL: String = PAGE_AOD_DETAIL
private const val PAGE_ID_WALLPAPER_DETAIL: String = PAGE_WALLPAPER_DETAIL
private const val PAGE_ID_ICON_DETAIL: String = PAGE_ICON_DETAIL
/**
 * Magic baby detail name and id, paired for the PAGE_MAGIC_BABY_DETAIL branch.
 */
private const val PAGE_NAME_MAGIC_BABY_DETAIL: String = "magic_baby_detail"
private const val PAGE_ID_MAGIC_BABY_DETAIL: String = PAGE_MAGIC_BABY_DETAIL
private const val PAGE_NAME_THEME_DETAIL: String = "theme_detail"
private const val PAGE_NAME_WIDGET_DETAIL: String = "widget_detail"
private const val PAGE_NAME_ICON_DETAIL: String = "icon_detail"
private const val PAGE_NAME_WALLPAPER_DETAIL: String = "wallpaper_detail"
private const val PAGE_NAME_AOD_DETAIL: String = "aod_detail"
private const val PAGE_NAME_FONT_DETAIL: String = "font_detail"
private const val PAGE_ID_FONT_DETAIL: String = PAGE_FONT_DETAIL

/**
 * Strict lookup: compares page by string equality against each id in turn and builds a new
 * PageInfo for the first match, e.g. "20.18" gives PageInfo("20.18", "main_sort_aod"). Returns
 * null for null input or any unmapped id.
 */
fun getPageInfo(page: String?): PageInfo? {
    // A null page returns early without logging, unlike an unmapped id.
    if (page == null) {
        return null
    }

    return when (page) {
        PAGE_THEME_DETAIL -> PageInfo(PAGE_ID_THEME_DETAIL, PAGE_NAME_THEME_DETAIL)
        PAGE_FONT_DETAIL -> PageInfo(PAGE_ID_FONT_DETAIL, PAGE_NAME_FONT_DETAIL)
        PAGE_WALLPAPER_DETAIL -> PageInfo(PAGE_ID_WALLPAPER_DETAIL, PAGE_NAME_WALLPAPER_DETAIL)
        PAGE_ICON_DETAIL -> PageInfo(PAGE_ID_ICON_DETAIL, PAGE_NAME_ICON_DETAIL)
        PAGE_AOD_DETAIL -> PageInfo(PAGE_ID_AOD_DETAIL, PAGE_NAME_AOD_DETAIL)
        PAGE_WIDGET_DETAIL -> PageInfo(PAGE_ID_WIDGET_DETAIL, PAGE_NAME_WIDGET_DETAIL)
        PAGE_MAGIC_BABY_DETAIL -> PageInfo(PAGE_ID_MAGIC_BABY_DETAIL, PAGE_NAME_MAGIC_BABY_DETAIL)
        PAGE_LABEL_TAB -> PageInfo(PAGE_ID_LABEL_TAB, PAGE_NAME_LABEL_TAB)
        PAGE_MAIN_SORT_THEME -> PageInfo(PAGE_ID_MAIN_SORT_THEME, PAGE_NAME_MAIN_SORT_THEME)
        PAGE_MAIN_SORT_FONT -> PageInfo(PAGE_ID_MAIN_SORT_FONT, PAGE_NAME_MAIN_SORT_FONT)
        PAGE_MAIN_SORT_WALLPAPER -> PageInfo(PAGE_ID_MAIN_SORT_WALLPAPER, PAGE_NAME_MAIN_SORT_WALLPAPER)
        PAGE_MAIN_SORT_LIVE_WALLPAPER -> PageInfo(PAGE_ID_MAIN_SORT_LIVE_WALLPAPER, PAGE_NAME_MAIN_SORT_LIVE_WALLPAPER)
        // The main-sort AOD, widget and icon branches use PAGE_NAME_SORT_* constants, whose values
        // still start with main_sort_.
        PAGE_MAIN_SORT_AOD -> PageInfo(PAGE_ID_MAIN_SORT_AOD, PAGE_NAME_SORT_AOD)
        PAGE_MAIN_SORT_WIDGET -> PageInfo(PAGE_ID_MAIN_SORT_WIDGET, PAGE_NAME_SORT_WIDGET)
        PAGE_MAIN_SORT_ICON -> PageInfo(PAGE_ID_MAIN_SORT_ICON, PAGE_NAME_SORT_ICON)
        PAGE_SEARCH_THEME -> PageInfo(PAGE_ID_SEARCH_THEME, PAGE_NAME_SEARCH_THEME)
        PAGE_SEARCH_FONT -> PageInfo(PAGE_ID_SEARCH_FONT, PAGE_NAME_SEARCH_FONT)
        PAGE_SEARCH_WALLPAPER -> PageInfo(PAGE_ID_SEARCH_WALLPAPER, PAGE_NAME_SEARCH_WALLPAPER)
        PAGE_SEARCH_LIVE_WALLPAPER -> PageInfo(PAGE_ID_SEARCH_LIVE_WALLPAPER, PAGE_NAME_SEARCH_LIVE_WALLPAPER)
        PAGE_SEARCH_AOD -> PageInfo(PAGE_ID_SEARCH_AOD, PAGE_NAME_SEARCH_AOD)
        PAGE_SEARCH_THEME_RESULT -> PageInfo(PAGE_ID_SEARCH_THEME_RESULT, PAGE_NAME_SEARCH_THEME_RESULT)
        PAGE_SEARCH_FONT_RESULT -> PageInfo(PAGE_ID_SEARCH_FONT_RESULT, PAGE_NAME_SEARCH_FONT_RESULT)
        PAGE_SEARCH_WALLPAPER_RESULT -> PageInfo(PAGE_ID_SEARCH_WALLPAPER_RESULT, PAGE_NAME_SEARCH_WALLPAPER_RESULT)
        PAGE_SEARCH_LIVE_WALLPAPER_RESULT -> PageInfo(PAGE_ID_SEARCH_LIVE_WALLPAPER_RESULT, PAGE_NAME_SEARCH_LIVE_WALLPAPER_RESULT)
        PAGE_SEARCH_AOD_RESULT -> PageInfo(PAGE_ID_SEARCH_AOD_RESULT, PAGE_NAME_SEARCH_AOD_RESULT)
        PAGE_SEARCH_COMPLEX -> PageInfo(PAGE_ID_SEARCH_COMPLEX, PAGE_NAME_SEARCH_COMPLEX)
        PAGE_SEARCH_COMPLEX_RESULT -> PageInfo(PAGE_ID_SEARCH_COMPLEX_RESULT, PAGE_NAME_SEARCH_COMPLEX_RESULT)
        else -> {
            // Any id without a branch lands here: a warning under tag stats_tag records the raw
            // value, then null is returned.
            LogUtils.warn("stats_tag", "getPageInfo error page=$page")
            null
        }
    }
}

/**
 * Lenient lookup: returns null only for null input. Otherwise a known id gets its mapped PageInfo
 * and any other string comes back as PageInfo(page, null), e.g. "1.1" gives PageInfo("1.1", null).
 */
fun getPageInfoCompat(page: String?): PageInfo? {
    if (page == null) {
        return null
    }

    // Delegates to getPageInfo, so an unknown id still logs its warning before the fallback below.
    val pageInfo = getPageInfo(page)
    if (pageInfo != null) {
        return pageInfo
    }

    // The fallback keeps the caller's id unchanged and leaves the name null, so the result is
    // non-null for every non-null input.
    return PageInfo(page, null)
}
