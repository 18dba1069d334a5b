/*
 * Logs the request, then asks the desktop platform API to open the pendant popup for a role,
 * passing the app instance with the caller's role, source, page and operation source.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.wx.desktop.support.actor.api.PlatformApi
import unnamed.ComponentAdapter

/** 调用桌面 API 拉起桌宠弹窗。 */
fun showDesktopSpritePendant(
    roleId: Int,
    pageId: String,
    from: String,
    operationSource: String,
) {
    ComponentAdapter.logInfoInt(
        roleId,
        "showDesktopSprite start show Pendant  roleID=",
        "，pageId=",
        pageId,
        "SpriteSource_TAG",
    )
    // The argument order differs from this function's own: from comes before pageId here.
    PlatformApi.startPendant(ThemeManagerApp.getApp(), roleId, from, pageId, operationSource)
}
