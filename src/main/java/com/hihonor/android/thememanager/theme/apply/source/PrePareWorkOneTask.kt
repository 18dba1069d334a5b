/*
 * Suspending wrapper returning ApplyManager.prePareWorkOne's nullable String, which
 * doApplyWithApplyManagerWork turns into the apply path.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import com.hihonor.android.thememanager.theme.apply.ApplyManager

internal suspend fun prePareWorkOneTask(applyInfo: ApplyInfo): String? {
    return ApplyManager.prePareWorkOne(applyInfo)
}
