/*
 * Handles the broadcast sent after a widget has been placed on the home screen. It reads the
 * widget id, the widget path, a trial flag and a widget info entity from the intent. When a path
 * is present, it passes them on to WidgetUtil.sendAddWidgetBroadcast after a 1200 ms delay. No
 * state is kept between broadcasts, so each call works only from its own intent.
 */
package com.hihonor.android.thememanager.themeWidget.provider;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.LogHelper;
import unnamed.LogUtil2;

public class HnAddWidgetBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "HnAddWidgetBroadcast";

    @Override
    public void onReceive(final Context context, Intent intent) {
        AppStartupStatics.reportColdStartup(this);
        // A missing id extra comes through as 0 and is still forwarded.
        int widgetID = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        final String widgetPath = intent.getStringExtra("widget_path");
        LogHelper.logIntValue(widgetID, "createWidgetToDesktop  success, callback broadcast widgetId = ", TAG);
        final boolean isTrail = intent.getBooleanExtra("widget_is_trail", false);
        Parcelable widgetInfoObj = intent.getParcelableExtra("widget_info_entity");
        final int widgetID2 = widgetID;
        // The entity becomes null when the extra is absent or of another type, and null is what
        // gets passed on.
        final WidgetInfoEntity finalWidgetInfoEntity = (widgetInfoObj instanceof WidgetInfoEntity)
                ? (WidgetInfoEntity) widgetInfoObj : null;
        LogUtil2.debug(TAG, "---------onReceive--copy--------widgetID = " + widgetID +" path = " + widgetPath);
        // A null or empty path ends the work here, after logging only.
        if (!TextUtils.isEmpty(widgetPath)) {
            // A Handler built without a Looper binds to the thread that runs onReceive, so the
            // forward runs there 1200 ms later.
            new Handler().postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // The pre and post calls bracket the forwarded broadcast for the runnable
                    // instrumentation.
                    NBSRunnableInstrumentation.preRunMethod(this);
                    WidgetUtil.sendAddWidgetBroadcast(context,
                            widgetID2, widgetPath, finalWidgetInfoEntity, isTrail);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 1200);
        }
    }
}
