/*
 * On the restore-default-settings broadcast, posts a CallbackTask2 holding the context and intent.
 * enqueueRestoreIfUnsupported reads the settings app's "support_restore" metadata. When that flag
 * is false or cannot be read, the intent goes to ThemeService; otherwise the method only logs.
 */
package com.hihonor.android.thememanger.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.service.ThemeService;

import unnamed.CallbackTask2;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.MiscHelper;

public class SettingsRecoverReceiver extends BroadcastReceiver {

    private static final String TAG = "SettingsRecoverReceiver";

    public static final String SETTING_RECOVER = "com.android.hihonor.RESTORE_DEFAULT_SETTINGS";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The cold start is reported before null input is rejected.
        AppStartupStatics.reportColdStartup(this);
        if (intent == null || context == null) {
            LogUtil2.error(TAG, "onReceive --> null params");
            return;
        }
        if (SETTING_RECOVER.equals(intent.getAction())) {
           MainThreadPoster.post(new CallbackTask2(8, context, intent));
        }

    }

    /**
     * Returns true only when the settings package exists, has metadata, and sets "support_restore"
     * to true. A missing package or null metadata throws inside the try and yields false.
     */
    private static boolean isSupportRestore(Context context) {
        boolean supportRestore = false;
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo("com.android.settings",
                            PackageManager.GET_META_DATA);
            supportRestore = applicationInfo.metaData.getBoolean("support_restore", false);
            LogUtil2.info(TAG, "isSupportRestore --> supportRestore = " + supportRestore);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("isSupportRestore "), TAG);
        }
        return supportRestore;
    }
    private static void runRestoreIfUnsupported(Context context, Intent intent) {
        // Example: metadata without the key gives false, so the theme service does the restore. A
        // true flag leaves the work to the settings side.
        if (!isSupportRestore(context)) {
            LogUtil2.info(TAG, "onReceive --> do current work by theme");
            ThemeService.enqueueWork(context, intent);
        } else {
            LogUtil2.info(TAG, "onReceive --> do current work by themeSettings");
        }
    }

    /**
     * Public entry that delegates to the private restore check.
     */
    public static void enqueueRestoreIfUnsupported(Context context, Intent intent) {
        runRestoreIfUnsupported(context, intent);
    }
    }
