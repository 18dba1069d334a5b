/*
 * Groups search results by resource type into one immutable holder; every list defaults to null,
 * so a category the source leaves out stays null rather than empty, and the AOD, widget and icon
 * lists reuse the theme bean type.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.entity.res.GetFontRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class ResourceList(
    val themeList: List<GetThemeRspBean.ThemeBean>? = null,
    val wallpaperList: List<GetWallpaperRspBean.StaticWallpaperBean>? = null,
    val fontList: List<GetFontRspBean.FontBean>? = null,
    val liveWallpaperList: List<GetLiveWallpaperRspBean.LiveWallpaperBean>? = null,
    val aodList: List<GetThemeRspBean.ThemeBean>? = null,
    val widgetList: List<GetThemeRspBean.ThemeBean>? = null,
    val iconList: List<GetThemeRspBean.ThemeBean>? = null,
    val ringtoneList: RingtoneList? = null,
    val videoRingtoneList: VideoRingtoneList? = null,
)
