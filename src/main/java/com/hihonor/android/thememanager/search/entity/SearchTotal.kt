/*
 * Holds the result count for each searchable category, with every count defaulting to 0.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class SearchTotal(
    val designerSearchTotal: Int? = 0,
    val tagSearchTotal: Int? = 0,
    val themeSearchTotal: Int? = 0,
    val wallpaperSearchTotal: Int? = 0,
    val aodSearchTotal: Int? = 0,
    val fontSearchTotal: Int? = 0,
    val liveWallpaperSearchTotal: Int? = 0,
    val iconSearchTotal: Int? = 0,
    val widgetSearchTotal: Int? = 0,
    val ringtoneSearchTotal: Int? = 0,
    val videoRingtoneSearchTotal: Int? = 0,
)
