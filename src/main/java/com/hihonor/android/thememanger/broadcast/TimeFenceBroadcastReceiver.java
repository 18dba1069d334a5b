/*
 * Takes fence broadcasts and starts TryOutTimeFenceService as a foreground service when a theme or
 * font trial time fence fires. onReceive reports a cold start and checks the sender on Android 14
 * and later. It then pulls the AwarenessFence from the "awareness_fence" extra and maps its key to
 * a service action, and any other key is only logged.
 */
package com.hihonor.android.thememanger.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.mvp.model.helper.tryout.TryOutTimeFenceService;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.secure.android.common.intent.SafeIntent;

import unnamed.LogUtil2;

/**
 * 监听时间围栏变化，并处理相关逻辑
 */
public class TimeFenceBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "TimeFenceBroadcastReceiver";

    public static final String TIME_RECEIVER = TimeFenceBroadcastReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.info(TAG, "onReceive");
        AppStartupStatics.reportColdStartup(this);
        if (context == null) {
            LogUtil2.error(TAG, "onReceive context is null");
            return;
        }
        // getSentFromPackage exists from Android 14 (API 34) and can return null when the sender
        // is not known. A null sender is let through, so only a named package other than the
        // awareness one is rejected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            String sentFromPackage = getSentFromPackage();
            if (sentFromPackage != null && !"com.hihonor.awareness".equals(sentFromPackage)) {
                LogUtil2.error(TAG, "unknown package " + sentFromPackage);
                return;
            }
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        // The extra name matches the one AwarenessFence.toIntent writes.
        AwarenessFence awarenessFence = safeIntent.getParcelableExtra("awareness_fence");
        if (awarenessFence == null) {
            LogUtil2.info(TAG, "awarenessFence == null");
            return;
        }
        String key = awarenessFence.getKey();
        if (TextUtils.isEmpty(key)) {
            LogUtil2.info(TAG, "key == null");
            return;
        }
        if ("themeTrialTimeFence".equals(key)) {
            jumpThemeFenceService("release_from_time_fence");
        }else if ("themeFontTrialTimeFence".equals(key)) {
            jumpThemeFenceService("release_font_from_time_fence");
        } else {
            LogUtil2.info(TAG, "key is others");
        }
    }

    private void jumpThemeFenceService(String action) {
        LogUtil2.debug(TAG, "action " + action);
        // The intent is built on the application context from ThemeManagerApp, not the receiver's
        // context, and the action tells the service which trial to release.
        Intent intent = new Intent(ThemeManagerApp.getApp(), TryOutTimeFenceService.class);
        intent.setAction(action);
        ThemeManagerApp.getApp().startForegroundService(intent);
    }

}
