/*
 * Passes the ApplyInfo and launcher-wait flag straight to applySource.doApply and returns its
 * success flag.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.theme.apply.ApplyInfo

internal suspend fun SpriteSource.applyThemeDeferred(
    applyInfo: ApplyInfo,
    ignoreWaitLauncher: Boolean
): Boolean {
    return applySource.doApply(applyInfo, ignoreWaitLauncher)
}
