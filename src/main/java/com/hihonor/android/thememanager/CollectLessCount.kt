package com.hihonor.android.thememanager

/**
 * Suspends the caller until lessCount completes or the coroutine is cancelled.
 */
internal suspend fun HwThemeManagerActivity.collectLessCount() {
    // The collected values are not used further.
    model.lessCount.collect {
    }
}
