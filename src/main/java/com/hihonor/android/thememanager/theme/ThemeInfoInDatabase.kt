/*
 * Suspending database lookup for the previewed item's record.
 */
package com.hihonor.android.thememanager.theme

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeInfo

/**
 * 按 serviceId 从数据库中获取主题或挂件信息
 */
internal suspend fun OnlineThemePreviewActivity.themeInfoInDatabase(): ThemeInfo? {
    // A null item info still queries the database, using serviceId -1, rather than returning null
    // at once.
    return ThemeInfo.getThemesOrWidgetInfoByServiceId(
        ThemeManagerApp.getApp(), mItemInfo?.serviceId ?: -1
    )
}
