/*
 * Handles the update-notification broadcast only when both the action and the extra match. It
 * passes the saved update info's md5 to AppUpdateManager.isReadyToInstall and either starts
 * ApkInstaller or logs an error.
 */
package com.wx.desktop.common.appupdate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import com.misadex.modulecomponent.ModuleSharedComponents

import unnamed.ApkInstaller

class UpdateNotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "ipspace_update_intent_action" &&
            intent.extras?.getString("update_intent_extra_key") == "ipspace_update_intent_action"
        ) {
            // When no saved update info exists, a null md5 reaches the readiness check.
            if (AppUpdateManager.isReadyToInstall(
                    getSavedUpdateInfo()
                        ?.md5
                )
            ) {
                ModuleSharedComponents.logger.d("AppUpdateManager", "UpdateNotifyReceiver fulfill for installing, go for it")
                ApkInstaller.installApk(context)
            } else {
                ModuleSharedComponents.logger.e("AppUpdateManager", "UpdateNotifyReceiver apk file not found")
            }
            // Runs on both branches, so the notification is dismissed whether or not installation
            // started.
            NotificationManagerCompat.from(context).cancel(239849823)
        }
    }
}
