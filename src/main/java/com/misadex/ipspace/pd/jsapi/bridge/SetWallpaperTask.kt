/*
 * Extension on PdJsNative that logs roleId, then passes the receiver's context and roleId to
 * IWallpaperApi's setWallpaper with fixed extra arguments.
 */
package com.misadex.ipspace.pd.jsapi.bridge

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.wallpaper.IWallpaperApi

/**
 * 原 [PdJsNative.setWallpaper] 启动的协程体。
 */
internal suspend fun PdJsNative.setWallpaperWork(roleId: Int) {
    ModuleSharedComponents.logger.d("PdJsNative", "setWallpaper: roleId=$roleId")
    IWallpaperApi.get().setWallpaper(context, roleId, true, 9)
}
