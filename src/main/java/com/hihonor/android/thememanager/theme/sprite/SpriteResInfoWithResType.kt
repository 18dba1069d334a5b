/*
 * Requests a sprite's role resource info for a given resource type and login-check flag, and
 * suspends until the platform callback answers. A successful result is returned and also completes
 * the sprite's deferred from SpriteManager. On failure, the error is reported, the deferred gets
 * null, and it is cleared for this id.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.wx.desktop.api.roleinfo.RoleInfoRsp
import com.wx.desktop.api.roleinfo.RoleResResult
import com.wx.desktop.support.actor.api.PlatformApi
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.LogUtil2
import kotlin.coroutines.resume

suspend fun SpriteSource.spriteResInfoWithResType(spriteId: Int, resType:String,
    needCheckLogin:Boolean): RoleInfoRsp? {
    // The reset comes before the id check, so ids of zero or below still trigger it before
    // returning null.
    SpriteManager.resetSpriteDownloadDef(spriteId)
    if (spriteId <= 0) {
        return null
    }
    // Captured once before the callback is registered; a null deferred means only this caller is
    // resumed.
    val spriteDeferred = SpriteManager.getSpriteDeferred(spriteId)
    return suspendCancellableCoroutine { con ->
        LogUtil2.info("SpriteSource_TAG", "spriteResInfoWithResType spriteId:$spriteId,resType:$resType," +
            "needCheckLogin:$needCheckLogin")
        // The id is sent as a string, while resType and needCheckLogin are passed through
        // unchanged.
        PlatformApi.getRoleResInfoAsync(spriteId.toString(), resType, needCheckLogin) { resResult ->
            LogUtil2.info("SpriteSource_TAG", "spriteResInfoWithResType getRoleResInfoSuc resResult:$resResult")
            when (resResult) {
                is RoleResResult.Success ->{
                    val sprite = spriteDeferred
                    sprite?.complete(resResult.data)
                    // The isActive check stops the coroutine from being resumed after it has been
                    // cancelled or has already completed.
                    if(con.isActive) {
                        con.resume(resResult.data)
                    }
                }
                is RoleResResult.Failure ->{
                    // The failure is reported with this id before any waiter is released.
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
