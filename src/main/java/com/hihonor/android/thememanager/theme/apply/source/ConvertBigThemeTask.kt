/*
 * Suspending wrapper around ApplyManager.convertBigTheme, one of three tasks run in parallel after
 * the system apply step.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.ApplyManager

internal suspend fun convertBigThemeTask(applyInfo: ApplyInfo) {
    ApplyManager.convertBigTheme(applyInfo)
}
