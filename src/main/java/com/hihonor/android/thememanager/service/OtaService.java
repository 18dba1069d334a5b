/*
 * A started service that is never bound: each start runs the action named by its intent, then
 * stops that start. Apply-default, download, apply-update and cancel each cancel the update
 * notification first. Download and apply-update also hand the theme_info extra, which may be null,
 * to ThemeChangeHelper. A deleted notification needs no work, and unknown actions are only logged.
 */
package com.hihonor.android.thememanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.android.thememanager.common.ThemeInfo;

import unnamed.LogUtil2;
import unnamed.OtaNotificationManager;
import unnamed.ThemeChangeHelper;

/**
 * Runs the buttons of the theme update notification (OtaNotificationManager): apply the default
 * theme, download the theme's update, apply the downloaded update, or dismiss. Each button first
 * takes the notification away, as the dialog's buttons (OtaUpdateActivity) end the prompt.
 */
public class OtaService extends Service {
    private static final String TAG = "OtaService";

    private static final String ACTION_APPLY_DEFAULT = "hihonor.intent.action.APPLY_DEFAULT";
    private static final String ACTION_DOWNLOAD = "hihonor.intent.action.DOWNLOAD";
    private static final String ACTION_APPLY_UPDATE = "hihonor.intent.action.APPLY_UPDATE";
    private static final String ACTION_CANCEL = "hihonor.intent.action.CANCLE";
    private static final String ACTION_NOTIFICATION_DELETED = "hihonor.intent.action.NOTIFICATION_DELETED";

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is driven only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing action runs nothing, but the start is still stopped below.
        String action = intent == null ? null : intent.getAction();
        LogUtil2.info(TAG, "onStartCommand action = " + action);
        if (action != null) {
            handleAction(intent, action);
        }
        // stopSelf with this startId stops the service only if no newer start has arrived since,
        // so a later queued action is not cut off.
        stopSelf(startId);
        // If the process is killed, the service is not restarted and no intent is redelivered.
        return START_NOT_STICKY;
    }

    private void handleAction(Intent intent, String action) {
        ThemeInfo info = null;
        // getParcelableExtra can throw on a malformed extra; info then stays null and the action
        // still runs with it.
        try {
            info = intent.getParcelableExtra("theme_info");
        } catch (RuntimeException e) {
            LogUtil2.error(TAG, "read theme_info failed");
        }
        switch (action) {
            case ACTION_APPLY_DEFAULT:
                OtaNotificationManager.getInstance().cancelOtaNotification();
                ThemeChangeHelper.applyDefaultTheme(this);
                break;
            case ACTION_DOWNLOAD:
                OtaNotificationManager.getInstance().cancelOtaNotification();
                ThemeChangeHelper.downloadThemeOnline(this, info);
                break;
            case ACTION_APPLY_UPDATE:
                OtaNotificationManager.getInstance().cancelOtaNotification();
                ThemeChangeHelper.applyOnlineUpdatedTheme(this, info);
                break;
            case ACTION_CANCEL:
                OtaNotificationManager.getInstance().cancelOtaNotification();
                break;
            case ACTION_NOTIFICATION_DELETED:
                // The user swiped the prompt away; nothing is applied.
                break;
            default:
                LogUtil2.error(TAG, "unknown action " + action);
        }
    }
}
