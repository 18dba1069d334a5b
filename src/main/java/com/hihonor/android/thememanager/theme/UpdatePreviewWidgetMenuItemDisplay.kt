/*
 * Checks whether the theme or widget for serviceId contains a theme widget, on the caller's
 * dispatcher. Then, on the main thread, it shows the preview-widget menu item and its bubble.
 */
package com.hihonor.android.thememanager.theme

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OnlineThemePreviewActivity.updatePreviewWidgetMenuItemDisplay(serviceId: Int) {
    val isThemeResContainWidget = ThemeWidgetUtil.checkContainThemeWidget(
        ThemeInfo.getThemesOrWidgetInfoByServiceId(ThemeManagerApp.getApp(), serviceId)
    )
    withContext(Dispatchers.Main) {
        // Skips the UI update if the activity ended during the lookup.
        if (isFinishing || isDestroyed) return@withContext

        if (isThemeResContainWidget) {
            mPreviewWidgetMenuItem?.isVisible = true
            handleShowBubble()
        }
    }
}
