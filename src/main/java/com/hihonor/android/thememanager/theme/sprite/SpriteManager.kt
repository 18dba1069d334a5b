/*
 * Passes sprite wallpaper open and stop requests to PlatformApi, with fixed default source values.
 * It also keeps a map from sprite id to a CompletableDeferred for a RoleInfoRsp.
 * resetSpriteDownloadDef cuts that map down to one entry for the given id, getSpriteDeferred
 * returns that entry, and clearCurrentSpriteDeferred removes it.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.wx.desktop.api.roleinfo.RoleInfoRsp
import com.wx.desktop.support.actor.api.PlatformApi
import kotlinx.coroutines.CompletableDeferred
import unnamed.LogHelper2

object SpriteManager {
    private const val TAG = "SpriteManager"
    private val spriteUrlDefMap = mutableMapOf<Int, CompletableDeferred<RoleInfoRsp?>>()

    /**
     * 设置精灵壁纸
     */
    fun openWallpaper(roleID:Int, from: String = "magic_baby_detail_page",
                      setWallpaperFrom: Int = 14,
                      pageId: String = "260.24",
                      operationSource: String = "6") {
        LogHelper2.i(TAG, "openWallpaper roleID: $roleID, from: $from, setWallpaperFrom: $setWallpaperFrom")
        PlatformApi.openWallpaper(ThemeManagerApp.getApp(), roleID, from, setWallpaperFrom, pageId, operationSource)
    }

    /**
     * 关闭精灵壁纸
     */
    fun stopWallpaper(from: String = "magic_baby_detail_page",
                      pageId: String = "260.24",
                      operationSource: String = "6") {
        LogHelper2.i(TAG, "stopWallpaper from: $from")
        PlatformApi.stopWallpaper(from, pageId, operationSource)
    }

    fun switchSpriteWallpaper(isChecked: Boolean, roleID: Int) {
        if (isChecked) {
            openWallpaper(roleID)
        } else {
            stopWallpaper()
        }
    }

    fun clearCurrentSpriteDeferred(spriteId: Int?) {
        spriteId?.let {
            spriteUrlDefMap.remove(it)
        }
    }

    fun resetSpriteDownloadDef(spriteId: Int?) {
        spriteId?.let {
            if (spriteUrlDefMap.containsKey(it)) {
                // The deferred is read before the map is cleared so that the same object can be
                // put back.
                val def = spriteUrlDefMap[it]
                spriteUrlDefMap.clear()
                def?.let {
                    // Because the same deferred is kept for this id, code already holding it still
                    // sees its completion, while entries for all other ids are gone.
                    spriteUrlDefMap[spriteId] = it
                }
            } else {
                // With no entry for this id, the map is emptied and a new, uncompleted deferred
                // becomes its only entry.
                spriteUrlDefMap.clear()
                spriteUrlDefMap[it] = CompletableDeferred<RoleInfoRsp?>()
            }
        }
    }

    /**
     * Returns null for a null id or an id with no entry, as after clearCurrentSpriteDeferred or
     * after a reset for a different id.
     */
    fun getSpriteDeferred(spriteId: Int?): CompletableDeferred<RoleInfoRsp?>? {
        spriteId?.let {
            return spriteUrlDefMap[it]
        }
        return null
    }
}
