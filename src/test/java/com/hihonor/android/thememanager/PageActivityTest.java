package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import com.hihonor.android.thememanager.logic.offline.ac.OfflineAC;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    /** The start (JOBS 4.1): the launcher opens PageActivity; with no agreement signed yet it hands on to the offline page. */
    @Test
    public void launcherOpensThePageWhichGoesOfflineWhileTheAgreementIsUnsigned() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(PageActivity.class.getName(), found.get(0).activityInfo.name);
        try (ActivityController<PageActivity> c = Robolectric.buildActivity(PageActivity.class, main).setup()) {
            // The page's model decides on its own coroutines (with delays and IO work): let them run.
            Intent next = null;
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                next = shadowOf(c.get()).getNextStartedActivity();
                Thread.sleep(20);
            }
            assertEquals(OfflineAC.class.getName(), next.getComponent().getClassName());
            assertTrue(c.get().isFinishing());
        }
    }
}
