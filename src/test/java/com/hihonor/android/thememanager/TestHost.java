package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** What the tests do as the device and the user: the phone's shared storage, the agreement click, waiting. */
public final class TestHost {
    private TestHost() {
    }

    /** A phone has its primary shared storage mounted; Robolectric's host has none until given one. */
    public static void primaryStorage() {
        ShadowEnvironment.addExternalDir("emulated/0");
    }

    /** Starts the launcher activity, agrees where it asks, and returns the intent of the screen it hands on to. */
    public static Intent agreeAndFollow() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(PageActivity.class.getName(), found.get(0).activityInfo.name);
        try (ActivityController<PageActivity> c = Robolectric.buildActivity(PageActivity.class, main).setup()) {
            Dialog agreement = null;
            for (int i = 0; i < 50 && agreement == null; i++) {
                idle();
                agreement = ShadowDialog.getLatestDialog();
            }
            assertNotNull("the agreement is asked for", agreement);
            assertTrue(agreement.isShowing());
            agreement.findViewById(R.id.agree_button).performClick();
            Intent next = null;
            for (int i = 0; i < 50 && next == null; i++) {
                idle();
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            assertNotNull("the page hands on", next);
            return next;
        }
    }

    /** The app's models work on their own coroutines (with delays and IO work): let them run. */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(20);
    }
}
