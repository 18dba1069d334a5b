/*
 * Handles dismissal of download notifications. On the NOTIFICATION_DELETED action it reads the
 * notif_id extra as a service id. If DownloadNotificationManager tracks that id, it logs and
 * clears the notification for it.
 */
package com.hihonor.android.thememanager.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.secure.android.common.intent.SafeIntent;

import unnamed.LogUtil2;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_DELETED = "hihonor.intent.action.NOTIFICATION_DELETED";

    public static final String NOTIF_ID = "notif_id";

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        if (ACTION_NOTIFICATION_DELETED.equals(safeIntent.getAction())) {
            // A missing extra reads as 0, which is cleared only if 0 is among the tracked service
            // ids.
            int serviceId = safeIntent.getIntExtra(NOTIF_ID, 0);
            if (DownloadNotificationManager.getInstance().serviceIds.contains(serviceId)) {
                LogUtil2.info("NotificationBroadcastReceiver", "NotificationBroadcastReceiver:move id" + serviceId);
                DownloadNotificationManager.getInstance().clearNotificationByServiceId(serviceId);
            }
        }
    }
}
