/*
 * Drives one DIY apply in a fixed order: unpack the theme, set up state from the flags, run the
 * module job, apply resources, then do the completion work.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.DiyApplyInfo
import com.hihonor.android.thememanager.theme.apply.PluginApplyInfo
import unnamed.ApplyMetricsHelper

internal suspend fun PluginDiyApplySource.doDiyApplyWork(
    applyInfo: DiyApplyInfo
) {
    // Nothing runs if the module flag word is zero or negative, or if there is no theme.
    if (applyInfo.applyDiyModule <= 0) return
    val diyStyle = applyInfo.theme ?: return
    unzipTheme2Cache(diyStyle)
    initByFlags(applyInfo.applyDiyModule)
    diyApplyJob(diyStyle, applyInfo.applyDiyModule, applyInfo.spriteApplyInfo)
    val pluginApplyInfo = PluginApplyInfo(
        title = diyStyle.title,
        designer = diyStyle.designer,
        versionName = diyStyle.version,
        resourceId = diyStyle.serviceId.toString(),
    )
    val applyResResult = applyResource(pluginApplyInfo)
    // A success metric is sent only when applyResource returns true; completionWork runs either
    // way.
    if (applyResResult) {
        ApplyMetricsHelper.reportApplySuccessEvent()
    }
    completionWork(diyStyle, applyInfo.applyDiyModule)
}
