/*
 * Regenerates the gallery home and unlock thumbnails when the system wallpaper changes, but only
 * above MagicOS 8.0 and only while the theme plugin is not installed. When those conditions fail,
 * the receiver disables its own component, so the system stops delivering broadcasts to it.
 * Changes that only affect dimensions are skipped. The regeneration is posted through
 * MainThreadPoster, and any Throwable raised while handling is logged rather than thrown.
 */
package com.hihonor.android.thememanger.broadcast

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.hihonor.android.arch.utils.MagicVersionUtils
import com.hihonor.android.thememanager.service.ThemeService
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper

import unnamed.ElfSupportChecker
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MainThreadPoster
import unnamed.StringUtils

class WallpaperChangeBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent skips everything, including disabling the component.
        intent?.let {
            try {
                LogUtil.info(TAG, "wallpaperChange action = ${intent?.action}")
                // All three conditions must hold; a different action, an older OS or an installed
                // plugin each lead to the disable branch.
                if (StringUtils.equals(ACTION_CHANGE_WALLPAPER, intent?.action)
                    && MagicVersionUtils.aboveMagicOS_8_0
                    && !ElfSupportChecker.checkThemePluginInstall()
                ) {
                    val changeType = intent?.getStringExtra(CHANGE_TYPE_KEY)
                    // A dimension_change returns early without disabling, so the receiver stays
                    // enabled for later wallpaper changes.
                    if (StringUtils.equals(WALLPAPER_DIMENSION_CHANGE, changeType)) {
                        LogUtil.info(TAG, "dimension change, ignoreGenerate")
                        return
                    }
                    MainThreadPoster.submit {
                        LogUtil.info(TAG, "generateGalleryHomeAndUnlockThumbnail")
                        WallpaperGeneratorHelper.generateGalleryHomeThumbnail()
                        WallpaperGeneratorHelper.generateUnlockAndUnlockDepthEffectThumbnail()
                        // Database values are updated only after both thumbnail generations,
                        // inside the same posted task.
                        ThemeService.changeDatabaseValues()
                    }
                } else {
                    // 条件不满足时禁用当前接收器
                    LogUtil.info(TAG, "wallpaperChange: disableCurrentReceiver")
                    context?.let {
                        val cName = ComponentName(it, WallpaperChangeBroadcastReceiver::class.java)
                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes; a null context skips disabling.
                        it.packageManager.setComponentEnabledSetting(
                            cName,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
            } catch (ee: Throwable) {
                LogHelper.logError("onReceive wallpaperChange e = ", LogUtil.printException(ee), TAG)
            }
        }
    }

    companion object {
        const val TAG = "WallpaperChangeBroadcastReceiver_TAG"

        const val ACTION_CHANGE_WALLPAPER = "android.intent.action.WALLPAPER_CHANGED"
        const val CAROUSEL_WALLPAPER_CHANGE = "carousel_wallpaper_change"
        const val CHANGE_TYPE_KEY = "change_type"
        const val WALLPAPER_DIMENSION_CHANGE = "dimension_change"
    }

}
