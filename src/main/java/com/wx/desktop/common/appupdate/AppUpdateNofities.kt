/*
 * Posts the single app-update notification and returns whether it was posted, giving false when
 * notification permission is not granted.
 */
package com.wx.desktop.common.appupdate

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.R

private const val UPDATE_CHANNEL_ID = "ipspace_update_channel"
/**
 * The id is fixed, so posting again replaces the earlier update notification instead of adding
 * another.
 */
const val UPDATE_NOTIFICATION_ID = 239849823

/**
 *  发起新版本通知
 */
fun showAppUpdateNotification(appContext: Context): Boolean {
    val hasPermission = ContextCompat.checkSelfPermission(
        appContext,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
    if (!hasPermission) {
        ModuleSharedComponents.logger.w(TAG,"showUpdateNotification no notification permission, return")
        return false
    }

    val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val titleRes = R.string.app_update_title
    // Creating the channel on every call does not duplicate it, because a channel with an existing
    // id is reused. IMPORTANCE_HIGH lets the notification appear as a heads-up.
    val notificationChannel = NotificationChannel(
        UPDATE_CHANNEL_ID, appContext.getString(titleRes),
        NotificationManager.IMPORTANCE_HIGH
    )
    notificationManager.createNotificationChannel(notificationChannel)

    val notification = NotificationCompat.Builder(appContext, UPDATE_CHANNEL_ID)
        .setContentTitle(
            appContext.getString(titleRes)
        )
        .setContentText(appContext.getString(R.string.app_update_note))
        .setSmallIcon(R.mipmap.ic_launcher_round)
        .setAutoCancel(true)
        .build()
    NotificationManagerCompat.from(appContext).notify(UPDATE_NOTIFICATION_ID, notification)
    // Only this path returns true, and AppUpdateManager sets the notification mark only then.
    return true
}
