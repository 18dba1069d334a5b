/*
 * Checks whether the app's notifications are enabled, either as a whole or for one channel, and
 * opens the system notification settings for this package. A channel counts as enabled only if it
 * exists and its importance is not IMPORTANCE_NONE. areNotificationsEnabled checks the app-level
 * switch instead.
 */
@file:JvmName("NotificationsCheckUtilKt")

package com.wx.desktop.common.util

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationManagerCompat

private const val TAG = "NotificationsCheckUtil"

fun areNotificationChannelEnabled(context: Context, channelId: String): Boolean {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // A missing channel, e.g. one not created yet, reads as disabled rather than throwing.
    val channel = manager.getNotificationChannel(channelId)
    if (null == channel) {
        Log.w(TAG, "Notification channel $channelId does not exist.")
        return false
    }

    if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
        Log.w(TAG, "Notifications for channel $channelId are blocked.")
        return false
    }

    return true
}

fun areNotificationsEnabled(context: Context): Boolean {
    return NotificationManagerCompat.from(context).areNotificationsEnabled()
}

/**
 * 打开通知权限设置
 */
@SuppressLint("ObsoleteSdkInt")
fun openNotificationPermissionSetting(context: Context) {
    try {
        val intent = Intent()
        // Needed because the context may not be an Activity. If no activity can be started, the
        // exception is logged and ignored.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    } catch (e: Exception) {
        Log.e(TAG, "openPermissionSetting", e)
    }
}
