/*
 * Handles the set-wallpaper broadcast from the settings page: it reports cold startup and marks
 * this module active, then for the SET_WALLPAPER action passes the intent to
 * WallpaperUtils2.handleGalleryWallpaper and enqueues it on ThemeService.
 */
package com.hihonor.android.thememanger.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.service.ThemeService

import unnamed.LogUtil
import unnamed.WallpaperUtils2

/**
 * 设置页设置壁纸的广播接收器
 */
class TransSetWallpaperFromSetting : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Reporting runs before the action check, so every received broadcast is counted, whatever
        // its action.
        AppStartupStatics.reportColdStartup(this)
        ThemeManagerApp.app.touchActiveModule(TransSetWallpaperFromSetting::class.java.name)
        LogUtil.info(TAG, "receiver action = ${intent.action}")
        when (intent.action) {
            "com.hihonor.settings.action.SET_WALLPAPER" -> {
                // Gallery handling runs before enqueueing, and both get the same intent; any other
                // action falls through the when with no work.
                WallpaperUtils2.handleGalleryWallpaper(intent)
                ThemeService.enqueueWork(context, intent)
            }

        }
    }

    companion object {
        private const val TAG = "TransSetWallpaperFromSetting_TAG"
    }

}
