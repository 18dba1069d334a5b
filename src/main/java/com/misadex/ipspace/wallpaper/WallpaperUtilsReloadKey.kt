/*
 * Bridges a suspending HTTP request into an RxJava SingleEmitter: the role's key is fetched,
 * rejected if empty, stored with the current version's video info, and only then is the whole
 * response emitted.
 */
package com.misadex.ipspace.wallpaper

import android.text.TextUtils

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.util.ContextUtil

import io.reactivex.SingleEmitter

/**
 * Fetches the wallpaper [SecKeyResponse] of the role, saves its `secKey` and passes the response to [emitter].
 *
 * @param calledBy caller name used in logs
 */
internal suspend fun reloadKey(
    roleID: Int,
    calledBy: String?,
    emitter: SingleEmitter<SecKeyResponse>
) {
    // Any failure, whether from the request, the empty-key check or the save, is routed to
    // emitter.onError instead of propagating.
    try {
        ModuleSharedComponents.logger.d("WallpaperUtils", "reloadKey: ...")
        val rsp = ContextUtil.getApp()
            .httpApi
            .getWallpaperSecKey(GetWallpaperSecKeReq(roleID))
        ModuleSharedComponents.logger.d("WallpaperUtils", "reloadKey: done")
        // An empty or null key becomes an exception, so subscribers get an error rather than an
        // unusable response.
        if (TextUtils.isEmpty(rsp.secKey)) {
            throw NullPointerException("$calledBy secKey is null $roleID")
        }
        val secKey = rsp.secKey!!
        // Only the key's length is logged, not the key.
        val secKeyLen = secKey.length
        ModuleSharedComponents.logger.i("WallpaperUtils", "reloadKey: calledBy=$calledBy, roleID=$roleID"
                + ", secKey长度=" + secKeyLen)
        // Saving comes before onSuccess, so subscribers run after the key is stored.
        WallpaperUtils.saveVideoInfoOfCurrentVersion(roleID, secKey)
        ModuleSharedComponents.logger.d("WallpaperUtils", "reloadKey: seckey saved ")
        emitter.onSuccess(rsp)
    } catch (e: Throwable) {
        ModuleSharedComponents.logger.e("WallpaperUtils", "getWallpaperSecKey: $e")
        emitter.onError(e)
    }
}
