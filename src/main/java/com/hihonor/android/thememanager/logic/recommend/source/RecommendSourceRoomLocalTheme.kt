/*
 * Returns the preset theme list, adding the big-theme mark in place to each item flagged as a
 * preset item.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import android.app.Application

import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo

internal suspend fun RecommendSource.loadRoomLocalTheme(app: Application): List<ThemeInfo> {
    val presetThemes = ThemeHelper.getPresetThemes(app)!!
    presetThemes.forEach {
        if (it.isPresetItem) addBigThemeMark(it)
    }
    return presetThemes
}
