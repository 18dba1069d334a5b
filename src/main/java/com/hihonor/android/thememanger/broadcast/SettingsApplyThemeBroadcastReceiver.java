/*
 * Handles theme-apply broadcasts by combining the boolean extras "fromSystemTag" and APPLY_TAG.
 * From the system with APPLY_TAG, it dismisses notification 1 and posts an IndexedTaskRunnable.
 * Not from the system and without APPLY_TAG, it dismisses the same notification and posts a
 * DispatchRunnable4. The other two combinations do nothing. The static updateModuleDbBySkin and
 * updateModuleDbByTheme read the current theme's database record and pass it to
 * ThemeModuleInfoUpdater.
 */
package com.hihonor.android.thememanger.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.secure.android.common.intent.SafeIntent;

import unnamed.DispatchRunnable4;
import unnamed.IndexedTaskRunnable;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.NotifyManager;
import unnamed.ThemeModuleInfoUpdater;

public class SettingsApplyThemeBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SettingsApplyThemeBroadcastReceiver";

    /**
     * 接收广播所需的权限
     */
    public static final String APPLY_THEME_BROADCAST_RECEIVER_PERMISSION =
            "com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS";

    public static final String APPLY_TAG = "applyTag";

    public static final String MAGAZINE_SWITCH_TAG = "magazineSwitchTag";

    public static final String UNLOCK_TAG = "unlockTag";

    @Override
    public void onReceive(Context context, Intent intent) {
        final SafeIntent safeIntent = new SafeIntent(intent);
        // Missing extras read as false. For example, an intent with no extras takes the non-system
        // branch and posts the DispatchRunnable4.
        boolean tag = safeIntent.getBooleanExtra("fromSystemTag", false);
        LogUtil2.info(TAG,"onReceive SettingsApplyThemeBroadcastReceiver FROM_SYSTEM_TAG:=" + tag);
        AppStartupStatics.reportColdStartup(this);

        // Truth table: system true and apply true gives the indexed task; system true and apply
        // false does nothing; system false and apply true returns early; both false gives the
        // dispatch task.
        if (tag) {
            if (safeIntent.getBooleanExtra(APPLY_TAG, false)) {
                NotifyManager.getInstance(context).dismissNotify(1);
                MainThreadPoster.post(new IndexedTaskRunnable(14));
            }
        } else {
            if (safeIntent.getBooleanExtra(APPLY_TAG, false)) {
                return;
            } else {
                LogUtil2.info(TAG,
                        "updateModuleDbByTheme");
                NotifyManager.getInstance(context).dismissNotify(1);
                MainThreadPoster.post(new DispatchRunnable4(8));
            }
          }
        }

    private static void runUpdateModuleDbBySkin() {
        // No stored record for the current theme means no update.
        ThemeInfo themeInfo = ThemeInfo.getThemeInfoDB(ThemeManagerApp.getApp(),
                ThemeHelper.getCurrentThemeInfo());
        if (null == themeInfo) {
            return;
        }
        // An empty Chinese title is replaced by the plain title before the record is passed on.
        if (TextUtils.isEmpty(themeInfo.cnTitle)) {
            themeInfo.cnTitle = themeInfo.title;
        }
        LogUtil2.info(TAG,
                "fromSystem updateModuleDbBySkin");
        ThemeModuleInfoUpdater.updateModuleDbByOtherApplyTheme(themeInfo);
    }

    private static void runUpdateModuleDbByTheme() {
        // The record is passed as read, with false as the second argument, without a null check
        // here.
        ThemeModuleInfoUpdater.updateModuleDbByTheme(
                ThemeInfo.getThemeInfoDB(ThemeManagerApp.getApp(), ThemeHelper.getCurrentThemeInfo()), false);
    }

    /**
     * Public entry that delegates to the private skin update.
     */
    public static void updateModuleDbBySkin() {
        runUpdateModuleDbBySkin();
    }

    /**
     * Public entry that delegates to the private theme update.
     */
    public static void updateModuleDbByTheme() {
        runUpdateModuleDbByTheme();
    }
}
