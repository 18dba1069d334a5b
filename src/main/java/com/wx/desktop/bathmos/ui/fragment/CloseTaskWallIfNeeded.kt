/*
 * Asks the theme manager to close the task wall for the given URL; any exception is caught and
 * logged as a warning with the caller tag and URL rather than propagated.
 */
package com.wx.desktop.bathmos.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager

/**
 * 关闭任务墙，失败时只记录日志
 */
private suspend fun NativeBathMosFragment.closeTaskWallIfNeeded(
    currentActivity: FragmentActivity,
    taskWallUrl: String,
    from: String
) {
    runCatching {
        ThemeAbilityManager.openOrCloseWallTask(currentActivity, taskWallUrl, false)
    }.onFailure { t ->
        ModuleSharedComponents.logger.w(
            "NativeBathMosFragment",
            "closeTaskWallIfNeeded failed from=$from url=$taskWallUrl",
            t
        )
    }
}
