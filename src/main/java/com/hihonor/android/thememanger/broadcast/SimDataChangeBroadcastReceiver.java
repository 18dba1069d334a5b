/*
 * Receives the settings provider's SIM-data-changed broadcast and queues it to ThemeService,
 * unless the settings app's meta-data says it handles the change itself. onReceive first calls
 * simDataChangeByThemeSetting, which reads a meta-data value of the settings package, and a match
 * ends the work there. Otherwise a cold start is reported while the device is unlocked, and only
 * the one SIM action is enqueued.
 */
package com.hihonor.android.thememanger.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.service.ThemeService;
import com.hihonor.secure.android.common.intent.SafeIntent;

import unnamed.ElfSupportChecker;
import unnamed.StringUtils;
import unnamed.MiscHelper;
import unnamed.LogUtil2;

/**
 * sim数据发生变化后回广播触发此类
 */
public class SimDataChangeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SimDataChangeBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        // The null context is checked before simDataChangeByThemeSetting, which would itself
        // answer true for null and stop the work the same way.
        if (context == null) {
            LogUtil2.error(TAG, "onReceive --> null params");
            return;
        }
        // 主题设置已处理sim数据变化时，不再做后续操作
        if (simDataChangeByThemeSetting(context)) {
            return;
        }
        String action = safeIntent.getAction();
        // Reporting happens before the empty-action check, so a broadcast with no action is still
        // counted when unlocked.
        if (AppStartupStatics.checkIsUnlocked(context)) {
            AppStartupStatics.reportColdStartup(this, action);
        }
        if (TextUtils.isEmpty(action)) {
            LogUtil2.error(TAG, "onReceive --> null action");
            return;
        }
        LogUtil2.info(TAG, "startService to check download action=" + action);
        if (action.equals("com.hihonor.settingsprovider.sim_data_changed")) {
            // The original intent, not the SafeIntent wrapper, is handed on to the service queue.
            ThemeService.enqueueWork(context, intent);
        }
    }

    public static boolean simDataChangeByThemeSetting(Context context) {
        if (context == null) {
            return true;
        }
        // Any Throwable from the meta-data lookup is logged and answered with false, so the
        // receiver goes on to queue the work itself.
        try {
            String metaDataValue = ElfSupportChecker.getMetaDataValue(context,
                "com.android.settings", "com.android.settings.provider.sim_data_changed");
            if (StringUtils.equals("sim_data_changed", metaDataValue)) {
                LogUtil2.error(TAG, "onReceive --> do current work by themeSettings");
                return true;
            }
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("simDataChangeByThemeSetting CauseException : "), TAG);
        }
        return false;
    }
}
