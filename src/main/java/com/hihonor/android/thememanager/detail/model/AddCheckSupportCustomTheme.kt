/*
 * Calls getSupportCustomizationValueByFile on the given theme and discards its result.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.common.ThemeInfo

internal suspend fun addCheckSupportCustomTheme(mItemInfo: ThemeInfo) {
    mItemInfo.getSupportCustomizationValueByFile()
}
