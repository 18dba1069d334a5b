package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HotPageActivityTest {
    /** HotStartCoordinator.launchHotPage starts the page from the app context when the app comes back. */
    private static Intent hotStart() {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(app, HotPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Hot start: back in the foreground after the agreement, with no hot splash ad configured,
     * the page decides that no ad is needed and closes at once, leaving the user where they were.
     */
    @Test
    public void hotStartWithoutAHotSplashAdClosesThePage() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.agreeAndFollow();
        try (ActivityController<HotPageActivity> c = Robolectric.buildActivity(HotPageActivity.class, hotStart()).setup()) {
            for (long end = System.currentTimeMillis() + 12_000; !c.get().isFinishing() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertTrue("the hot page closes", c.get().isFinishing());
            assertNull("and opens nothing else", shadowOf(c.get()).getNextStartedActivity());
        }
    }

    /** Without a network the hot start hands the user to the offline page instead. */
    @Test
    public void hotStartWithoutNetworkGoesOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        try (ActivityController<HotPageActivity> c = Robolectric.buildActivity(HotPageActivity.class, hotStart()).setup()) {
            Intent next = null;
            for (long end = System.currentTimeMillis() + 12_000; next == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            assertEquals(OfflineAC.class.getName(), next.getComponent().getClassName());
            assertTrue(c.get().isFinishing());
        }
    }
}
