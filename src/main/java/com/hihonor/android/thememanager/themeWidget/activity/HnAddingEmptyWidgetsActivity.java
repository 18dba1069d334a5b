/*
 * Handles a widget-adding launch that carries an app-widget id and a size in its intent. When the
 * boolean extra "copy_widget" is true, it passes that id and size to
 * WidgetUtil.createWidgetToDesktop and finishes. Otherwise it only shows an empty FrameLayout.
 * Each lifecycle and input override wraps its super call in NBS instrumentation calls.
 */
package com.hihonor.android.thememanager.themeWidget.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HnAddingEmptyWidgetsActivity extends Activity {
    public static final String TAG = "HnAddingWidgetsActivity_TAG";

    /**
     * Stays INVALID_APPWIDGET_ID when the launching intent has no EXTRA_APPWIDGET_ID. onCreate
     * forwards whatever value it read to createWidgetToDesktop as is.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Read from the "widget_size" extra, with 0 when the extra is absent.
     */
    private int widgetSize = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The begin marker comes before the intent is read and the end marker after
        // setContentView, so the copy branch's work falls inside the measured span.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Intent intent = getIntent();
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        widgetSize = intent.getIntExtra("widget_size", 0);
        // finish() only asks for the activity to close and does not return. super.onCreate and
        // setContentView still run on the copy path, and the platform requires super.onCreate on
        // every path.
        if (intent.getBooleanExtra("copy_widget", false)) {
            WidgetUtil.createWidgetToDesktop(this, appWidgetId, null, widgetSize, null);
            finish();
        }
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
