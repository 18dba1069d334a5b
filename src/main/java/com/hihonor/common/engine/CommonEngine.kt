/*
 * Chooses between two wallpaper engines: the Mocool path when it is supported, otherwise the ZK
 * wrapper or HelpWallpaper. Support is computed once and cached in a volatile field. It needs
 * MocoolManager's flag, the magic wallpaper service in its package, and an installed Mocool
 * version code of at least ENGINE_VERSION_CODE. createEngine, getMocoolEngineVersion and
 * setDynamicWallpaper all branch on that cached result, while the version getters fall back to ""
 * or 0 when the lookup fails.
 */
package com.hihonor.common.engine

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log

import com.hihonor.common.engine.inface.EngineInterface
import com.hihonor.common.engine.mocool.MocoolHelpWallpaper
import com.hihonor.common.engine.mocool.MocoolWrapper
import com.hihonor.common.engine.zk.ZKWrapper
import com.quadetia.framework.live_wallpaper.HelpWallpaper

import unnamed.ExceptionLogger2
import unnamed.MocoolManager

object CommonEngine {
    const val TAG = "CommonEngine"

    const val ENGINE_VIEW_TYPE_SYSTEMUI = "system_ui"
    const val ENGINE_VIEW_TYPE_WIDGET = "widget"
    const val MOCOOL_PACKAGE_NAME = "com.hihonor.mocoolengine"
    /**
     * The flags are bits: launcher is 1 and unlock is 2, so ALL is 1 or 2 = 3, and callers can
     * combine or test them bitwise.
     */
    const val APPLY_LIVE_WALLPAPER_LAUNCHER = 1 shl 0 //桌面
    const val APPLY_LIVE_WALLPAPER_UNLOCK   = 1 shl 1 //锁屏
    const val APPLY_LIVE_WALLPAPER_ALL      = (1 shl 0) or (1 shl 1)//同时设置桌面和锁屏
    const val MAGIC_WALLPAPER_PACKAGE_NAME = "com.hihonor.livewallpaper.paradise"
    const val MAGIC_WALLPAPER_SERVICE_NAME = "com.hihonor.wallpaper.magic.MagicWallpaperService"
    const val ENGINE_VERSION_CODE = 100001135L

    /**
     * Null means not yet computed; it is assigned only inside the lock in isMocoolEngineSupported.
     */
    @Volatile
    private var supportedMocool: Boolean? = null
    private val lock = Object()
    fun createEngine(
        context: Context, resPath: String, type: String, bundle: Bundle
    ): EngineInterface {
        return if (isMocoolEngineSupported(context)) {
            // Only the exact type "widget" maps to 1, while "system_ui" and any other value map to
            // 0; the ZK path gets the type string unchanged.
            val isWidget = if ("widget" == type) 1 else 0
            MocoolWrapper(context, resPath, isWidget, bundle)
        } else {
            ZKWrapper(context, resPath, type, bundle)
        }
    }

    fun getMcEngineVersion(context: Context): String {
        var version = ""
        try {
            // If the package is not installed, getPackageInfo throws, which is caught and leaves
            // version at its default.
            version = context.packageManager.getPackageInfo(MOCOOL_PACKAGE_NAME, 0).versionName.toString()
            Log.d(TAG, "versionName = $version")
        } catch (e: Throwable) {
            ExceptionLogger2.log(e.message, "getVersionName e = ", TAG)
        }
        return version
    }

    fun getMcEngineVersionCode(context: Context): Long {
        // A failed lookup keeps 0, which is below ENGINE_VERSION_CODE and so counts as
        // unsupported.
        var version: Long = 0
        try {
            version = context.packageManager.getPackageInfo(MOCOOL_PACKAGE_NAME, 0).longVersionCode
            Log.i(TAG, "versionCode = $version")
        } catch (e: Throwable) {
            ExceptionLogger2.log(e.message, "getMcEngineVersionCode e = ", TAG)
        }
        return version
    }

    fun getMocoolEngineVersion(context: Context): String? {
        return if(isMocoolEngineSupported(context))  getMcEngineVersion(context) else null
    }

    fun isMocoolEngineSupported(context: Context): Boolean {
        supportedMocool?.let { return it }      //volatile属性的读操作本身就是线程安全的，因此不需要在这里加同步锁
        synchronized(lock) {
            // Second check under the lock, so a thread that waited reuses the result another
            // thread has just cached instead of computing it again.
            supportedMocool?.let { return it }
            var isMocoolEngineSupported = false
            try {
                // A throw here leaves the flag false, but the other checks still run and a false
                // result is still cached.
                isMocoolEngineSupported = MocoolManager.getInstance().isMocoolSupported
            } catch (e: Throwable) {
                Log.i(TAG, "isMocoolEngineSupported e:" + e.message)
            }
            val isServiceExist =
                isServiceAvailable(context, MAGIC_WALLPAPER_PACKAGE_NAME, MAGIC_WALLPAPER_SERVICE_NAME)
            val mocoolVersionSupport = (getMcEngineVersionCode(context) >= ENGINE_VERSION_CODE)
            supportedMocool = isMocoolEngineSupported && isServiceExist && mocoolVersionSupport
            Log.i(
                TAG, "supportedMocool:" + supportedMocool + ", isMocoolEngineSupported = "
                        + isMocoolEngineSupported + ", isServiceExist = "
                        + isServiceExist + ",mocoolVersionSupport = " + mocoolVersionSupport
            )
        }
        // The field is nullable, so it is compared with true; it is always set by this point.
        return supportedMocool == true
    }

    fun isServiceAvailable(context: Context, packageName: String, serviceName: String): Boolean {
        return try {
            val packageInfo =
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES)
            val serviceInfos = packageInfo.services
            // A package without services gives null here and falls through to false; the match
            // uses the full class name.
            if (serviceInfos != null) for (si in serviceInfos) {
                if (si.name == serviceName) {
                    return true
                }
            }
            false
        } catch (e: Throwable) {
            ExceptionLogger2.log(e.message, "isServiceAvailable e: ", TAG)
            false
        }
    }

    /**
     * flag takes the APPLY_LIVE_WALLPAPER_* bits; haveVoice is passed only on the HelpWallpaper
     * path.
     */
    fun setDynamicWallpaper(context: Context, haveVoice: Boolean, flag: Int): Boolean
        = if (isMocoolEngineSupported(context)) {
            MocoolHelpWallpaper.setMagicLiveWallpaper(context, flag)
        } else {
            HelpWallpaper().onInit(context, haveVoice, flag)
        }
}
