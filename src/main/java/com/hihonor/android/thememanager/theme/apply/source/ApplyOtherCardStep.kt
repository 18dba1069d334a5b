/*
 * Suspending step that passes appDiyModule unchanged to DiyApplySource's applyOtherCard.
 */
package com.hihonor.android.thememanager.theme.apply.source

/**
 * applyOtherCard
 *
 * @param appDiyModule appDiyModule
 */
internal suspend fun DiyApplySource.applyOtherCardStep(appDiyModule: Int) {
    applyOtherCard(appDiyModule)
}
