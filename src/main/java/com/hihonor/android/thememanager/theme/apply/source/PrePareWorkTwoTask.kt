/*
 * Suspending wrapper around ApplyManager.prePareWorkTwo, run in parallel with prePareWorkOneTask;
 * it returns nothing.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.ApplyManager

internal suspend fun prePareWorkTwoTask(applyInfo: ApplyInfo) {
    ApplyManager.prePareWorkTwo(applyInfo)
}
