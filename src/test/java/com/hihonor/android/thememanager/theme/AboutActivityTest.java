package com.hihonor.android.thememanager.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import com.hihonor.android.thememanager.BuildConfig;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * About and stopping the service: About shows the app's version; its stop-service row asks,
     * opens the stop-service screen, and agreeing there stops the service and keeps the app off the net.
     */
    @Test
    public void stopServiceFromAbout() throws Exception {
        // On a phone an activity's context has a display (the screen code reads its rotation).
        System.setProperty("robolectric.createActivityContexts", "true");
        TestHost.agreeAndFollow();
        assertFalse("agreed, the app uses the net", AgreeRepo.isNeedStopNet());
        // Not closed: once its screens are gone the app ends its process (ActivityMgr.finishAll(true)).
        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup();
        TestHost.idle();
        AboutActivity about = c.get();
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) about.findViewById(2131365580)).getText().toString());
        about.findViewById(2131362520) /* the stop-service row */.performClick();
        TestHost.idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        ShadowActivity.IntentForResult stop = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(StopThemeServiceActivity.class.getName(), stop.intent.getComponent().getClassName());
        try (ActivityController<StopThemeServiceActivity> s = Robolectric.buildActivity(StopThemeServiceActivity.class, stop.intent).setup()) {
            StopThemeServiceActivity screen = s.get();
            screen.findViewById(R.id.button_ok).performClick();
            assertTrue(screen.isFinishing());
            shadowOf(about).receiveResult(stop.intent, shadowOf(screen).getResultCode(), null);
        }
        for (long end = System.currentTimeMillis() + 12_000; !about.isFinishing() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertTrue("stopped, the app stays off the net", AgreeRepo.isNeedStopNet());
        assertTrue("and closes its screens", about.isFinishing());
    }
}
