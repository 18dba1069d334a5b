package com.hihonor.android.thememanager.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.PageActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class ColdStartSplashAdTest {
    private AdsServer ads;

    @After
    public void tearDown() {
        ads.stop();
    }

    /**
     * Cold start with a splash ad, in China: the first start asks for the agreement and then
     * fetches the theme server's ad rules (its China rule names the ads server's slot cn-splash-1);
     * the next start shows that slot's splash ad from the ads SDK in place of the start page, and
     * goes on to the home screen only once the user skips it.
     */
    @Test
    public void nextColdStartShowsTheRuleSplashAdBeforeHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        AdsHost.region("CN");
        ads = AdsHost.startServer();
        TestHost.agreeAndFollow();
        for (long end = System.currentTimeMillis() + 12_000; AdStrategy.INSTANCE.getSplashAdId() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals("cn-splash-1", AdStrategy.INSTANCE.getSplashAdId());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        try (ActivityController<PageActivity> c = Robolectric.buildActivity(PageActivity.class, main).setup()) {
            View skip = null;
            for (long end = System.currentTimeMillis() + 12_000; skip == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                skip = c.get().findViewById(R.id.ads_splash_skip);
            }
            assertNotNull("the splash ad shows", skip);
            assertTrue(ads.hits("/api/ad-media/v2/sdk/ads").get(0).body.contains("\"adUnitId\":\"cn-splash-1\""));
            assertNull("nothing else opens while the ad shows", shadowOf(c.get()).getNextStartedActivity());

            skip.performClick();
            Intent next = null;
            for (long end = System.currentTimeMillis() + 12_000; next == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            assertEquals(HwThemeManagerActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
