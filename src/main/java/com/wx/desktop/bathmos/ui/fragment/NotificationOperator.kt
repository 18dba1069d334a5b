package com.wx.desktop.bathmos.ui.fragment

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The module's notifications: clearAllNotification takes down every notification the app shows
 * (NativeBathMosFragment calls it on logout).
 */
object NotificationOperator {
    fun clearAllNotification(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
