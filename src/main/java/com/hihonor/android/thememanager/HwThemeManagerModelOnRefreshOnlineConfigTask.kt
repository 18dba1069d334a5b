/*
 * Pushes the given bottom tab list into _bottomTabConfig so its collectors receive the online
 * config.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.hitop.entity.BottomTabItem

suspend fun HwThemeManagerModel.onRefreshOnlineConfigTask(config: List<BottomTabItem>) {
    _bottomTabConfig.emit(config)
}
