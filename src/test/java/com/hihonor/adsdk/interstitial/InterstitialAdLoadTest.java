/*
 * Loads an interstitial ad through the SDK against a local ads server, then shows it, clicks it
 * and closes it. setUp starts the server, records consent and initialises the SDK before each
 * test, and tearDown stops the server. The test waits for the load listener, shows the ad from a
 * plain activity and builds the InterstitialActivity from the intent that show started. It then
 * clicks the ad view and the view beside it. Finally it checks that the listener saw impression,
 * click and closed in that order, and reads the server's recorded hits to inspect the request the
 * SDK sent.
 */
package com.hihonor.adsdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdLoadTest {
    /**
     * Assigned in setUp before each test and stopped in tearDown, so every test talks to a running
     * server.
     */
    private AdsServer server;

    @Before
    public void setUp() throws Exception {
        server = AdsHost.startServer();
        AdsHost.agreed();
        Application app = RuntimeEnvironment.getApplication();
        // initSdk takes a continuation, so it runs through AdsHost.call, which supplies the scope
        // and the continuation.
        AdsHost.call((scope, cont) -> AdSdkManager.INSTANCE.initSdk(app, cont));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Interstitial (no caller in the app: the SDK's public entry): the interstitial of the stand-in is loaded,
     * shown on the SDK's InterstitialActivity (impression), clicked through to its landing page
     * and closed.
     */
    @Test
    public void interstitialFromTheServerShowsIsClickedAndCloses() throws Exception {
        // Holds the loaded ad or the error code, so a failure also ends the wait loop and appears
        // in the assertion message.
        List<Object> loaded = new ArrayList<>();
        new InterstitialAdLoad.Builder()
            .setAdSlot(new AdSlot.Builder().setSlotId("interstitial-slot-1").build())
            .setInterstitialAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(InterstitialExpressAd ad) {
                    loaded.add(ad);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    loaded.add(errorCode);
                }
            })
            .build()
            .loadAd();
        // Waits up to 12 seconds, idling the host between checks, until the listener adds
        // anything; on timeout the list stays empty and get(0) throws.
        for (long end = System.currentTimeMillis() + 12_000; loaded.isEmpty() && System.currentTimeMillis() < end; ) {
            AdsHost.idle();
        }
        // String.valueOf(loaded) puts the error code into the failure message when onFailed
        // answered instead of onAdLoaded.
        assertTrue(String.valueOf(loaded), loaded.get(0) instanceof InterstitialExpressAd);
        InterstitialExpressAd ad = (InterstitialExpressAd) loaded.get(0);
        assertEquals("in-1", ad.getAdId());
        // Only the first request to the ads endpoint is inspected, and its JSON body must carry
        // adType 5.
        assertTrue(server.hits("/api/ad-media/v2/sdk/ads").get(0).body.contains("\"adType\":5"));

        List<String> events = new ArrayList<>();
        // The listener is set before show, so no event raised while the ad is shown can be missed.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                events.add("impression");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        // show only starts InterstitialActivity through this activity and Robolectric does not
        // launch it, so the intent is read back from the activity's shadow.
        Activity media = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(media);
        Intent page = shadowOf(media).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), page.getComponent().getClassName());
        // The activity is built from the captured intent, and try-with-resources closes the
        // controller once the checks are done.
        try (ActivityController<InterstitialActivity> c = Robolectric.buildActivity(InterstitialActivity.class, page).setup()) {
            // The content frame's first child is the layout root. Its child 0 is the ad view, and
            // child 1 is the view clicked to close.
            ViewGroup root = (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
            InterstitialAdView adView = (InterstitialAdView) root.getChildAt(0);
            adView.performClick();
            // The landing page is started from the application context, so the application's
            // shadow holds the intent, not the activity's.
            Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(server.baseUrl() + "/landing/in-1", landing.getDataString());
            root.getChildAt(1).performClick();
            // Clicking child 1 finishes the activity, which is the close that the listener
            // reports.
            assertTrue(c.get().isFinishing());
        }
        // List equality checks both which events arrived and their order.
        assertEquals(List.of("impression", "click", "closed"), events);
    }
}
