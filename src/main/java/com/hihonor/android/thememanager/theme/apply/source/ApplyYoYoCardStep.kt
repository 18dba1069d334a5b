/*
 * Suspending step that calls DiyApplySource's applyYoYoCard with no arguments.
 */
package com.hihonor.android.thememanager.theme.apply.source

/**
 * applyYoYoCard
 *
 */
internal suspend fun DiyApplySource.applyYoYoCardStep() {
    applyYoYoCard()
}
