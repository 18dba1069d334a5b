/*
 * Applies the DIY modules of a theme in three steps, in order: unzip the theme to cache, apply the
 * modules, then run the completion work.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.theme.apply.DiyApplyInfo

/**
 * 主题diy部分应用流程
 */
internal suspend fun DiyApplySource.doDiyApplyWork(applyInfo: DiyApplyInfo) {
    // A module value of zero or less skips all the work, and so does a null theme.
    if (applyInfo.applyDiyModule > 0) {
        applyInfo.theme?.run {
            unzipTheme2Cache(this)
            diyApplyJob(this,
                applyInfo.applyDiyModule,
                applyInfo.spriteApplyInfo)
            completionWork(this, applyInfo.applyDiyModule)
        }
    }
}
