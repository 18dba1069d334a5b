/*
 * Suspending step that runs DiyApplySource's applyHealthCard, which takes no arguments.
 */
package com.hihonor.android.thememanager.theme.apply.source

/**
 * applyHealthCard
 *
 */
internal suspend fun DiyApplySource.applyHealthCardStep() {
    applyHealthCard()
}
