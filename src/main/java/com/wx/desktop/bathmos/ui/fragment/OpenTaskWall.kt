/*
 * Opens the task wall at the given URL through ThemeAbilityManager, returning without action when
 * the fragment has no activity or is not added.
 */
package com.wx.desktop.bathmos.ui.fragment

import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager

// 拉起荣耀任务墙
suspend fun NativeBathMosFragment.openTaskWall(url:String){
    val activity = activity ?: return
    if(!isAdded){
        return
    }
    ThemeAbilityManager.openOrCloseWallTask(activity, url, true)
}
