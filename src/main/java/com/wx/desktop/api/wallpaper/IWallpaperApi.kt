/*
 * Declares the contract of the wallpaper module: setting, previewing, stopping and querying the
 * wallpaper and the lock wallpaper, storing video info and decrypt keys, and driving the script
 * engine. Callers get the implementation through get(), which looks it up by path in the app's
 * module registry. Several calls are suspend functions and must run in a coroutine. isVisible is
 * marked for worker threads and restartJsEngine for any thread. getVideoDecryptKey declares
 * DataNotFoundException for a missing key.
 */
package com.wx.desktop.api.wallpaper

import android.content.Context
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.exception.DataNotFoundException
import com.wx.desktop.core.util.ContextUtil

interface IWallpaperApi : ModuleApi {
    suspend fun setWallpaper(context: Context, roleId: Int, isOpenLock: Boolean, @Constant.SetWallpaperFromType from: Int)

    suspend fun previewWallpaper(context: Context, roleID: Int, sceneID: Int, from: Int)

    fun getWallpaperRoleId(): Int?

    fun saveVideoInfo(json: String)

    fun isRunning(): Boolean

    @WorkerThread
    fun isVisible(): Boolean


    fun stop(reason: String)

    fun isExistWallpaperRes(roleID: Int): Boolean
    fun onWallpaperEngineInitialized()
    fun onWallpaperStart()

    fun refreshVideoInfo(json: String)

    @Throws(DataNotFoundException::class)
    fun getVideoDecryptKey(roleId: Int): String

    fun saveVideoInfo(roleID: Int, key: String, version: Int = 0)

    fun changeRoleIfRunning(roleId: Int)
    fun uploadTrack(type: String, roleId: Int, reason: String)

    fun isLockStaticWallpaperExist(context: Context): Boolean
    fun stopWallpaper(ctx: Context, from: String)
    fun setWallpaperVisible(visible: Boolean)

    fun notifyOtherProcessSetWallpaperSuccess()


    @AnyThread
    fun restartJsEngine()

    fun checkScriptUpdate()

    suspend fun openLockWallpaper(context: Context, roleID: Int, from: Int): Boolean

    fun closeLockWallpaper(context: Context): Boolean

    fun isLockWallpaperOpen(context: Context): Boolean
    fun clearWallpaper(context: Context, flag: Int)

    fun switchImpl()
    var scriptVersion: Long

    companion object {
        @JvmStatic
        fun get(): IWallpaperApi {
            // The cast throws when the object registered under this path does not implement
            // IWallpaperApi.
            val api = ContextUtil.getApp().moduleApiFinder.find("/wallpaper/wallpaper_provider")
            return api as IWallpaperApi
        }
    }
}
