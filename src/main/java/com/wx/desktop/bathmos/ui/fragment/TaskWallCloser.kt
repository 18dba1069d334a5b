/*
 * Closes the task wall at the given URL, letting any exception propagate to the caller.
 */
package com.wx.desktop.bathmos.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager

/**
 * 关闭任务墙。
 */
private suspend fun checkAndCloseTaskWall(ctx: FragmentActivity, url: String) {
    ThemeAbilityManager.openOrCloseWallTask(ctx, url, false)
}
