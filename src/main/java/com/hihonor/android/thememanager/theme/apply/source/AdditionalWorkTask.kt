/*
 * Suspending wrapper that passes the apply info and prepared apply path to
 * ApplyManager.additionalWork, run in the last parallel stage.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.ApplyManager

internal suspend fun additionalWorkTask(applyInfo: ApplyInfo, applyPath: String) {
    ApplyManager.additionalWork(applyInfo, applyPath)
}
