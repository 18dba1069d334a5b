package com.hihonor.android.thememanager.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hihonor.android.thememanager.HotPageActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.logic.HotStartPage.HotStartCoordinator;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class HotStartSplashAdTest {
    private AdsServer ads;

    @After
    public void tearDown() {
        ads.stop();
    }

    /**
     * The theme server and the overseas ads server, the phone's region, the first start with its
     * agreement; then the app comes back to the foreground (what ThemeAppLifecycleObserver hands to
     * HotStartCoordinator outside China): returns the server and the hot page the coordinator opens
     * (none when it opens none).
     */
    static Object[] startThenComeBack(String region) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        AdsServer ads = AdsHost.startOverseaServer();
        AdsHost.region(region);
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        for (long end = System.currentTimeMillis() + 12_000; AdStrategy.INSTANCE.getSplashHotAdLocalConfig() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        HotStartCoordinator.INSTANCE.onAppHotStart(app);
        Intent hot = null;
        for (long end = System.currentTimeMillis() + 12_000; hot == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            hot = next != null && HotPageActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }
        return new Object[] {ads, hot};
    }

    /** The ad loads in real time while the page's own timeout runs on the main looper: small steps. */
    static void idleFinely() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    /**
     * Hot start ad in Singapore: the theme server's hot-start rule for the country names the
     * ads server's slot os-splash-1; the hot page loads it through the overseas SDK and shows it
     * over the page; a tap on it opens its landing page, and skipping it closes the page.
     */
    @Test
    public void hotStartOverseasShowsTheRuleAd() throws Exception {
        Object[] started = startThenComeBack("SG");
        ads = (AdsServer) started[0];
        Intent hot = (Intent) started[1];
        assertNotNull("the hot page opens", hot);
        assertEquals("os-splash-1", AdStrategy.INSTANCE.getSplashHotAdLocalConfig().getAdId());
        try (ActivityController<HotPageActivity> c = Robolectric.buildActivity(HotPageActivity.class, hot).setup()) {
            View skip = null;
            for (long end = System.currentTimeMillis() + 12_000; skip == null && !c.get().isFinishing() && System.currentTimeMillis() < end; ) {
                idleFinely();
                skip = c.get().findViewById(R.id.ads_splash_skip);
            }
            assertNotNull("the hot start ad shows", skip);
            assertTrue(ads.hits("/api/ad-media/v2/sdk/ads").get(0).body.contains("\"adUnitId\":\"os-splash-1\""));
            c.get().findViewById(R.id.ads_splash_image).performClick();
            Intent landing = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("a tap on the ad opens its page", ads.baseUrl() + "/landing/sp-1", landing.getDataString());
            skip.performClick();
            TestHost.idle();
            assertTrue("skipping closes the page", c.get().isFinishing());
        }
    }
}
