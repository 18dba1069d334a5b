/*
 * Suspends until ThemeManagerApp.hasCheckLogin becomes true, polling it every 100 ms; it returns
 * only then or when the coroutine is cancelled.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.app.ThemeManagerApp

import kotlinx.coroutines.delay

suspend fun waitForLoginCheck() {
    while (!ThemeManagerApp.hasCheckLogin) {
        delay(100) // 避免CPU空转
    }
}
