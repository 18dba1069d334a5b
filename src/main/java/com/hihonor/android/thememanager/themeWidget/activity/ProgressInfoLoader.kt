/*
 * Looks up the locally stored theme or widget record for an item's serviceId and returns its
 * widgetInfoStr, or null when no record is found.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import unnamed.LogUtil2

class ProgressInfoLoader(
    private val itemInfo: ItemInfo
) {
    fun load(): String? {
        val themeInfo = ThemeInfo.getThemesOrWidgetInfoByServiceId(
            ThemeManagerApp.getApp(), itemInfo.serviceId
        )
        LogUtil2.info(TAG, "updateProgress success, getLocal")
        return themeInfo?.widgetInfoStr
    }

    private companion object {
        const val TAG = "WidgetDetailChooseActivity_TAG"
    }
}
