/*
 * Wraps a ThemeInfo in a new ApplyInfo and passes it to ApplySource.doApply, suspending until that
 * call returns.
 */
package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.apply.ApplyInfo

internal class DoApplyForBackJobTask(
    private val theme: ThemeInfo, private val source: ApplySource
) {
    suspend fun run() {
        val applyInfo = ApplyInfo(theme)
        source.doApply(applyInfo)
    }

}
