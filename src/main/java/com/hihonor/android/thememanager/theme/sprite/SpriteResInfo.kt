/*
 * Fetches a sprite's role resource info from the platform and turns the callback into a suspend
 * call that returns the data, or null on failure. It also completes the sprite's deferred held by
 * SpriteManager with the same value, so code waiting on that deferred gets the same result as this
 * caller.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.wx.desktop.api.roleinfo.RoleInfoRsp
import com.wx.desktop.api.roleinfo.RoleResResult
import com.wx.desktop.support.actor.api.PlatformApi
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.LogUtil2
import kotlin.coroutines.resume

suspend fun SpriteSource.spriteResInfo(spriteId:Int): RoleInfoRsp? {
    // The reset happens before the id check, so it also runs for ids of zero or below.
    SpriteManager.resetSpriteDownloadDef(spriteId)
    if (spriteId <= 0) {
        return null
    }
    // Taken before the request starts; if it is null, only this caller's coroutine is resumed.
    val spriteDeferred = SpriteManager.getSpriteDeferred(spriteId)
    return suspendCancellableCoroutine { con ->
        // resType and needCheckLogin use their default values
        PlatformApi.getRoleResInfoAsync(spriteId.toString()) { resResult ->
            LogUtil2.info("SpriteSource_TAG", "getRoleResInfoSuc resResult:$resResult")
            when (resResult) {
                is RoleResResult.Success ->{
                    val sprite = spriteDeferred
                    sprite?.complete(resResult.data)
                    // Skips resuming once the coroutine is no longer active, such as after
                    // cancellation.
                    if(con.isActive) {
                        con.resume(resResult.data)
                    }
                }
                is RoleResResult.Failure ->{
                    // On failure, the error is reported, the deferred is completed with null, and
                    // SpriteManager's deferred for this id is cleared.
                    reportSpriteDownloadError(resResult, spriteId)
                    val sprite = spriteDeferred
                    sprite?.complete(null)
                    SpriteManager.clearCurrentSpriteDeferred(spriteId)
                    if(con.isActive) {
                        con.resume(null)
                    }
                }
            }
        }
    }
}
