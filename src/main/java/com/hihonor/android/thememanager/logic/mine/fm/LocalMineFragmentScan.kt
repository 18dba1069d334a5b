/*
 * Waits half a second without blocking a thread, then starts the theme scan task.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.delay

/**
 * 扫描主题
 *
 */
@Suppress("MagicNumber", "MemberVisibilityCanBePrivate")
suspend fun scanThemesAfterDelay() {
    val delayTime = 500L
    // delay suspends and can be cancelled; if it is, the scan is never started.
    delay(delayTime)
    ThemeHelper.startScanThemeTask()
}
