/*
 * Closes the expired-trial loading window once the wallpaper engine finishes initializing.
 */
package com.wx.desktop.role

/**
 * 壁纸引擎初始化完成后关闭试用过期Loading窗
 */
internal suspend fun onWallpaperEngineInitializedForRoleTrialSwitch() {
    RoleTrialHandler.closeSpriteExpiredLoading("壁纸引擎初始化完成")
}
