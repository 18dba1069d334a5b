/*
 * Wraps the platform wallpaper service and builds wallpaper metadata strings. The first three
 * methods call WallpaperManagerEx inside runCatching: a thrown error is logged with TAG and the
 * method returns false, null or nothing. The single-screen meta builders fill HomeBody or
 * KeyguardBody, wrap it in a WallpaperBody for the current screen id and orientation, and
 * serialize the result with Gson. The Multi builders instead fill the wallpaperkit
 * WallpaperMetaData model, with one or two screen items, and serialize it with its own
 * serializeToString.
 */
package com.hihonor.android.thememanager.wallpaper.thumb

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.hihonor.android.app.WallpaperManagerEx
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.wallpaperkit.WallpaperMetaData
import com.hihonor.wallpaperkit.WallpaperMetaData.HomeInfo
import com.hihonor.wallpaperkit.WallpaperMetaData.KeyguardInfo
import com.hihonor.wallpaperkit.WallpaperMetaData.WallpaperItem
import unnamed.ErrorLogger4
import unnamed.LogUtil2
import unnamed.ScreenUtils2
import unnamed.WallpaperUtils2

object SystemWallpaperManager {
    const val TAG = "SystemWallpaperManager_TAG"

    /**
     * The return inside runCatching leaves the whole method, because runCatching is inline, so a
     * successful query returns the service's answer directly. Only a thrown exception falls
     * through to the logged false at the end.
     */
    fun hasWallpaperFile(screenId: Int, orientation: Int, which: Int, tag: String): Boolean {
        runCatching {
            return WallpaperManagerEx.getInstance(ThemeManagerApp.getApp())
                .hasWallpaperFile(screenId, orientation, which, tag)
        }.onFailure {
            LogUtil2.logError("hasWallpaperFile CauseException: ", ErrorLogger4.printException(it), TAG)
        }
        return false
    }

    fun readBitmapFromSystem(
        screenId: Int,
        orientation: Int,
        which: Int,
        tag: String,
        options: BitmapFactory.Options?
    ): Bitmap? {
        // An exception is logged, and getOrNull then turns it into a null result. Callers must
        // therefore handle null, and they cannot tell a failed read apart from a null bitmap
        // returned by the service.
        val result = runCatching {
            WallpaperManagerEx.getInstance(ThemeManagerApp.getApp())
                .readWallpaperBitmap(screenId, orientation, which, tag, options)
        }.onFailure {
            LogUtil2.logError("readBitmapFromSystem CauseException: ", ErrorLogger4.printException(it), TAG)
        }
        return result.getOrNull()
    }

    fun writeBitmapToSystem(
        screenId: Int,
        orientation: Int,
        which: Int,
        tag: String?,
        format: Bitmap.CompressFormat?,
        bitmap: Bitmap?,
        config: String?
    ) {
        // The config string is handed to prepareWallpaperMetaData before any write, so it controls
        // the object that receives the bitmap. A failure is only logged, and the caller gets no
        // signal that it happened.
        runCatching {
            val manager = WallpaperManagerEx.getInstance(ThemeManagerApp.getApp())
            // Inside this apply block, apply() takes no lambda, so it resolves to the metadata
            // object's own member rather than Kotlin's scope function. It runs only after
            // writeWallpaperBitmap has returned.
            manager.prepareWallpaperMetaData(config).apply {
                writeWallpaperBitmap(screenId, orientation, which, tag, format, bitmap)
                apply()
            }
        }.onFailure {
            LogUtil2.logError("writeBitmapToSystem CauseException: ", ErrorLogger4.printException(it), TAG)
        }
    }

    fun writeHomeMeta(): String? {
        val result = runCatching {
            val imagePath: String = "wallpaper/home_wallpaper_0.jpg"
            val homeBody = HomeBody(imagePath)
            // Screen id and orientation are read when the method is called, so the JSON describes
            // only the screen that is current at that moment.
            val currentScreenId: Int = ScreenUtils2.getScreenId()
            val currentOrientation: Int = ThemeManagerApp.getApp().resources.configuration.orientation
            val wallpaperBody = WallpaperBody(currentScreenId, currentOrientation, home = homeBody)
            val list = listOf(wallpaperBody)
            val wallpaperWriteMeta = WallpaperWriteMeta(wallpaper = list)
            // A failure while serializing, or while reading the screen state, makes the method
            // return null instead of a JSON string.
            GsonUtils.toJson(wallpaperWriteMeta)
        }.onFailure {
            LogUtil2.logError("writeHomeMeta CauseException: ", ErrorLogger4.printException(it), TAG)
        }
        return result.getOrNull()
    }

    fun clearHomeDarkMeta(): String? {
        val result = runCatching {
            // This has the same shape as writeHomeMeta, but the only HomeBody field set is
            // home_wallpaper_dark, and no image path is given.
            val homeBody = HomeBody(home_wallpaper_dark = "")
            val currentScreenId: Int = ScreenUtils2.getScreenId()
            val currentOrientation: Int = ThemeManagerApp.getApp().resources.configuration.orientation
            val wallpaperBody = WallpaperBody(currentScreenId, currentOrientation, home = homeBody)
            val list = listOf(wallpaperBody)
            val wallpaperWriteMeta = WallpaperWriteMeta(wallpaper = list)
            GsonUtils.toJson(wallpaperWriteMeta)
        }.onFailure {
            LogUtil2.logError("writeHomeMeta CauseException: ", ErrorLogger4.printException(it), TAG)
        }
        return result.getOrNull()
    }

    fun writeUnlockMeta(): String? {
        val result = runCatching {
            val koImagePath: String = "wallpaper/unlock_wallpaper_0.jpg"
            val koBody = KeyguardBody(unlock_wallpaper = koImagePath)
            val currentScreenId: Int = ScreenUtils2.getScreenId()
            val currentOrientation: Int = ThemeManagerApp.getApp().resources.configuration.orientation
            // The keyguard body is passed as the third positional argument of WallpaperBody,
            // whereas the home builders pass it by the name home.
            val wallpaperBody = WallpaperBody(currentScreenId, currentOrientation, koBody)
            val list = listOf(wallpaperBody)
            val wallpaperWriteMeta = WallpaperWriteMeta(wallpaper = list)
            GsonUtils.toJson(wallpaperWriteMeta)
        }.onFailure {
            LogUtil2.logError("writeUnlockMeta CauseException: ", ErrorLogger4.printException(it), TAG)
        }
        return result.getOrNull()
    }

    /**
     * The list always starts with a screenId 2 item. A screenId 1 item is added only when
     * generateExpandFold() is true, and both items point at the same home image path in the
     * current orientation.
     */
    fun writeHomeMetaMulti(): String? {
        runCatching {
            val currentOrientation: Int =
                ThemeManagerApp.getApp().resources.getConfiguration().orientation
            val wallpaperList: MutableList<WallpaperItem> = ArrayList<WallpaperItem>()

            val unfoldItem = WallpaperItem()
            unfoldItem.screenId = 2
            unfoldItem.orientation = currentOrientation

            val unfoldHomeInfo = HomeInfo()
            unfoldHomeInfo.homeWallpaper = listOf("wallpaper/home_wallpaper_0.jpg")
            unfoldItem.home = unfoldHomeInfo
            wallpaperList.add(unfoldItem)

            if (WallpaperUtils2.generateExpandFold()) {
                val foldItem = WallpaperItem()
                foldItem.screenId = 1
                foldItem.orientation = currentOrientation

                val foldHomeInfo = HomeInfo()
                foldHomeInfo.homeWallpaper = listOf("wallpaper/home_wallpaper_0.jpg")
                foldItem.home = foldHomeInfo
                wallpaperList.add(foldItem)
            }

            val wallpaperMetaData = WallpaperMetaData()
            // The version is fixed at 1 for every result this method builds.
            wallpaperMetaData.version = 1
            wallpaperMetaData.wallpaper = wallpaperList
            // Returning from inside the inline lambda skips the null at the end, so null is
            // returned only after a logged exception.
            return wallpaperMetaData.serializeToString()
        }.onFailure {
            LogUtil2.logError("writeHomeMetaMulti CauseException: ", ErrorLogger4.printException(it), TAG)
        }
        return null
    }

    /**
     * This mirrors writeHomeMetaMulti, but it fills KeyguardInfo.unlockWallpaper instead of the
     * home info. The screenId 1 item is again added only when generateExpandFold() is true.
     */
    fun writeUnlockMetaMulti(): String? {
        runCatching {
            val currentOrientation: Int =
                ThemeManagerApp.getApp().resources.configuration.orientation
            val wallpaperList: MutableList<WallpaperItem> = java.util.ArrayList()

            val unfoldItem = WallpaperItem()
            unfoldItem.screenId = 2
            unfoldItem.orientation = currentOrientation

            val unfoldWallpaper: List<String> = mutableListOf("wallpaper/unlock_wallpaper_0.jpg")
            val unfoldInfo = KeyguardInfo()
            unfoldInfo.unlockWallpaper = unfoldWallpaper
            unfoldItem.keyguard = unfoldInfo
            wallpaperList.add(unfoldItem)

            if (WallpaperUtils2.generateExpandFold()) {
                val foldItem = WallpaperItem()
                foldItem.screenId = 1
                foldItem.orientation = currentOrientation

                val foldInfo = KeyguardInfo()
                foldInfo.unlockWallpaper = listOf("wallpaper/unlock_wallpaper_0.jpg")

                foldItem.keyguard = foldInfo
                wallpaperList.add(foldItem)
            }

            val metaData = WallpaperMetaData()
            metaData.version = 1
            metaData.wallpaper = wallpaperList
            // As in the home variant, success returns here, and only a logged exception reaches
            // the final null.
            return metaData.serializeToString()
        }.onFailure {
            LogUtil2.logError("writeUnlockMetaMulti CauseException: ", ErrorLogger4.printException(it), TAG)
        }
        return null
    }
}
