/*
 * Home-screen widget provider for the 4x1 size that keeps no state and draws nothing itself.
 * Update requests are only logged. Removing placed instances sends one
 * WidgetUtil.sendRemoveWidgetBroadcast per removed id.
 */
package com.hihonor.android.thememanager.themeWidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;

import java.util.Arrays;

import unnamed.LogUtil2;

public class HnWidgetCustomProvider4x1 extends AppWidgetProvider {
    private static final String TAG = "HnWidgetCustomProvider4x1_TAG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first is what routes the system's widget actions into onUpdate and
        // onDeleted. Without it, neither callback would run.
        super.onReceive(context, intent);
        LogUtil2.info(TAG, "onReceive");
        AppStartupStatics.reportColdStartup(this);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Only logs the ids; nothing is rendered or pushed to the host.
        LogUtil2.info(TAG, "onUpdate --- appWidgetIds: " + Arrays.toString(appWidgetIds));
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtil2.info(TAG, "onDeleted--------ids = " + Arrays.toString(appWidgetIds));
        // Runs once per id, so an empty array sends nothing and repeated ids are each reported
        // again.
        for (int appWidgetId : appWidgetIds) {
            WidgetUtil.sendRemoveWidgetBroadcast(context, appWidgetId);
        }
    }
}
