/*
 * Keeps a notification on screen for as long as the service lives. onCreate posts it, built from
 * the app name, an ongoing-status string and the round launcher icon, and onDestroy removes it
 * through the same helper. onBind returns null, so binding gives clients no interface.
 */
package com.wx.desktop.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.R;

import unnamed.ForegroundNotificationUtil;

public class UCForegroundService extends Service {
    public static final String TAG = "UCForegroundService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ModuleSharedComponents.logger.i(TAG, "onCreate " + this.getClass().getCanonicalName());
        // Runs right after super.onCreate, so the notification appears as soon as the service
        // exists.
        ForegroundNotificationUtil.startForegroundNotification(
            this,
            R.string.app_name,
            R.string.application_on_going,
            R.mipmap.ic_launcher_round);
    }

    @Override
    public void onDestroy() {
        ModuleSharedComponents.logger.i(TAG, "service onDestroy " + this.getClass().getCanonicalName());
        // The notification cleanup runs before super.onDestroy, while the service is still fully
        // valid.
        ForegroundNotificationUtil.onDestroy(this);
        super.onDestroy();
    }
}
