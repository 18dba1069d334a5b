/*
 * Tests the banner SDK against a local ads server under Robolectric. Before each test, setUp
 * starts the server, calls AdsHost.agreed and initialises the SDK through the app's manager;
 * tearDown stops the server afterwards. The test loads a banner, places it in a BannerAdRootView
 * inside a real activity, taps a registered view and checks the click callback and the landing
 * intent. It then checks that an empty slot id fails with 30001 and that the server saw only one
 * media request.
 */
package com.hihonor.adsdk.banner.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.android.thememanager.ads.AdSdkManager;
import com.hihonor.android.thememanager.ads.AdsHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoadTest {
    private AdsServer server;

    @Before
    public void setUp() throws Exception {
        server = AdsHost.startServer();
        AdsHost.agreed();
        Application app = RuntimeEnvironment.getApplication();
        // initSdk takes a continuation, so it runs through AdsHost.call rather than being called
        // directly.
        AdsHost.call((scope, cont) -> AdSdkManager.INSTANCE.initSdk(app, cont));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Banner (no caller in the app: the SDK's public entry): the stand-in's banner is loaded and placed
     * in the media's BannerAdRootView; a tap on a view registered for interaction is the ad's
     * click and opens its landing page. A slot without an id is refused with no request.
     */
    @Test
    public void bannerFromTheServerIsPlacedAndATapIsItsClick() throws Exception {
        // A successful load hands back the ad object itself; a failure would hand back its error
        // code string, and the cast would fail.
        BannerExpressAd ad = (BannerExpressAd) load("banner-slot-1");
        assertEquals("bn-1", ad.getAdId());
        assertEquals("Ringtones", ad.getTitle());
        List<String> events = new ArrayList<>();
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                events.add("click");
            }
        });

        // setup() takes the activity through create, start and resume, so the views get laid out
        // and have screen positions for the tap.
        Activity media = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdRootView root = new BannerAdRootView(media);
        TextView title = new TextView(media);
        title.setText(ad.getTitle());
        // The 200 by 80 size keeps the tap point, 10 pixels in from the title's corner, inside the
        // title.
        root.addView(title, new FrameLayout.LayoutParams(200, 80));
        media.setContentView(root);
        root.setAd(ad);
        assertSame(ad, root.getAd());
        root.registerViewForInteraction(List.of(title));
        // Lets layout and any pending SDK work finish before the touch events arrive.
        AdsHost.idle();

        int[] at = new int[2];
        title.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap on the registered title, which
        // the root view reports as the ad's click.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        assertEquals(List.of("click"), events);
        // The click opens the landing page as a started activity whose data is the server's
        // landing URL for the ad id.
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/landing/bn-1", landing.getDataString());

        // An empty slot id is refused through onFailed with code 30001.
        assertEquals("30001", load(""));
        // The single hit is from the first load, which shows the refused load sent no request.
        assertEquals(1, server.hits("/api/ad-media").size());
    }

    /**
     * Collects whichever callback arrives first, success or failure, so one helper serves both
     * outcomes.
     */
    private static Object load(String slotId) throws Exception {
        List<Object> result = new ArrayList<>();
        new BannerAdLoad.Builder()
            .setAdSlot(new AdSlot.Builder().setSlotId(slotId).build())
            .setBannerAdLoadListener(new BannerAdLoadListener() {
                @Override
                public void onLoadSuccess(BannerExpressAd expressAd) {
                    result.add(expressAd);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    result.add(errorCode);
                }
            })
            .build()
            .loadAd();
        for (long end = System.currentTimeMillis() + 12_000; result.isEmpty() && System.currentTimeMillis() < end; ) {
            AdsHost.idle();
        }
        // If neither callback arrives within 12 seconds, the list is empty and get(0) throws,
        // failing the test.
        return result.get(0);
    }
}
