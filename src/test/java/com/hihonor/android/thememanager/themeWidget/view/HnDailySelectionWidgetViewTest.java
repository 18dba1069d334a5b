/*
 * Checks that an HnDailySelectionWidgetView inside an AppWidgetHostView bound to widget id 7
 * registers a receiver for the widget-deleted action. The receiver must stay registered when a
 * deletion names another id and be unregistered once a deletion names id 7. listening scans the
 * application's registered receivers for any filter with that action. The test idles the main
 * looper after each step so registration and broadcast delivery happen before each assertion.
 */
package com.hihonor.android.thememanager.themeWidget.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.hihonor.android.thememanager.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HnDailySelectionWidgetViewTest {
    private static final String DELETED = "com.hihonor.android.thememanager.themeWidget.ACTION_WIDGET_DELETED";

    private static boolean listening() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(DELETED)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void removingAnotherCardLeavesThisOneRunning() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppWidgetHostView host = new AppWidgetHostView(activity);
        // Binds the host to id 7 with no provider info; the deletion broadcasts below are matched
        // against this id.
        host.setAppWidget(7, null);
        host.addView(new HnDailySelectionWidgetView(activity));
        activity.setContentView(host);
        TestHost.idle();
        assertTrue(listening());

        // A deletion listing only id 5 must leave the receiver registered, since 5 is not the
        // hosting widget's id.
        activity.sendBroadcast(new Intent(DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {5}));
        TestHost.idle();
        assertTrue(listening());

        // Id 7 is the host's own id, so after delivery no registered receiver should still carry
        // the deleted action.
        activity.sendBroadcast(new Intent(DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        TestHost.idle();
        assertFalse(listening());
    }
}
