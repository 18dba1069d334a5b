/*
 * Sets a fixed live wallpaper service as the device wallpaper through a vendor WallpaperManager
 * extension reached by reflection. It first tries the setWallpaperComponent overload that takes a
 * flag, then falls back to the overload without one. It reports success or failure as a boolean.
 */
package com.hihonor.common.engine.mocool

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import unnamed.CommonUtils2

object MocoolHelpWallpaper {
    private val TAG = "MocoolHelpWallpaper"
    private val MAGIC_WALLPAPER_PCK_NAME = "com.hihonor.livewallpaper.paradise"
    private val MAGIC_WALLPAPER_SERVICE = "com.hihonor.wallpaper.magic.MagicWallpaperService"

    fun setMagicLiveWallpaper(context: Context, flag: Int): Boolean {
        try {
            Log.i(TAG, "setMagicLiveWallpaper flag = $flag")
            //设置mocool壁纸
            val instance = WallpaperManager.getInstance(context)
            // If this class cannot be loaded, the outer catch logs the error and the method
            // returns false.
            val clazz = Class.forName("com.hihonor.android.app.WallpaperManagerEx")
            val comp =
                ComponentName(MAGIC_WALLPAPER_PCK_NAME, MAGIC_WALLPAPER_SERVICE);
            try {
                val method = clazz.getMethod(
                    "setWallpaperComponent",
                    WallpaperManager::class.java,
                    ComponentName::class.java,
                    Int::class.java
                )
                method.isAccessible = true
                // A throw here, whether the three-argument overload is missing or the call itself
                // fails, moves on to the flagless overload below.
                method.invoke(clazz, instance, comp, flag)
                Log.i(TAG, "setWallpaperComponent flag = $flag")
            } catch (e: Throwable) {
                // The fallback passes no flag, so the caller's flag has no effect on this path; if
                // this call also throws, the outer catch returns false.
                val method = clazz.getMethod(
                    "setWallpaperComponent",
                    WallpaperManager::class.java,
                    ComponentName::class.java
                )
                method.isAccessible = true
                method.invoke(clazz, instance, comp)
                Log.i(TAG, "setWallpaperComponent---")
            }
            return true
        } catch (t: Throwable) {
            CommonUtils2.logErrorLine("setLiveWallpaper error msg =", t.message, TAG)
            return false
        }
    }
}
