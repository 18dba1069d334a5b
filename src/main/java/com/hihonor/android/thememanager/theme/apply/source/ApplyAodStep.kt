/*
 * Exposes DiyApplySource's applyAod as a suspending step that forwards the theme unchanged.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

/**
 * applyAod
 *
 * @param theme themeInfo
 */
internal suspend fun DiyApplySource.applyAodStep(theme: ThemeInfo) {
    applyAod(theme)
}
