/*
 * Forwards the restore-default-theme broadcast to ThemeService as queued work after reporting a
 * cold start. Every other action is ignored.
 */
package com.hihonor.android.thememanger.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.service.ThemeService;

import unnamed.LogUtil2;

public class HwThemeRecoverReceiver extends BroadcastReceiver {

    private static final String TAG = "HwThemeRecoverReceiver";

    public static final String THEME_RECOVER = "com.android.hihonor.RESTORE_DEFAULT_THEME";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reported before the null check, so the startup is counted even when the broadcast is
        // rejected.
        AppStartupStatics.reportColdStartup(this);
        if (intent == null || context == null) {
            LogUtil2.error(TAG, "onReceive --> null params");
            return;
        }

        if (THEME_RECOVER.equals(intent.getAction())) {
            ThemeService.enqueueWork(context, intent);
        }
    }
}
