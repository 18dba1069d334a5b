/*
 * Drives the overseas interstitial path end to end under Robolectric. Each test starts an overseas
 * ads server, records the agreement and a Wi-Fi network, then initialises GRS and the overseas SDK
 * before any load. The load runs through AdsHost.call, and the returned wrapper is checked for its
 * source, its ad's fields and the request body the server recorded. The ad is then shown on a bare
 * activity to see which page it starts.
 */
package com.hihonor.android.thememanager.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.oversea.interstitial.InterstitialActivity;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ads.AdsHost;
import com.hihonor.android.thememanager.ads.data.OverseaInterstitialAdWrapper;
import com.hihonor.android.thememanager.ads.oversea.OverseaAdSdkManager;
import com.hihonor.android.thememanager.grs.GrsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class OverseaInterstitialAdLoaderTest {
    private AdsServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, stopped in tearDown, so hits recorded here never carry over
        // into another test.
        server = AdsHost.startOverseaServer();
        AdsHost.agreed();
        TestHost.onWifi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Outside China (the start's GRS region of an en-US device) the app initialises the
     * overseas SDK; its interstitial loader goes through the SDK's aggregation waterfall (the
     * SDK's own platform after its empty cache) to the ads server that GRS names, and the ad
     * shown starts the SDK's interstitial page.
     */
    @Test
    public void overseaInterstitialLoadsThroughTheAggregationAndShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The region GRS resolves decides isChina; false is the precondition for taking the
        // overseas SDK path asserted next.
        GrsHelper.INSTANCE.initGrs(app, null, null);
        assertFalse(GrsHelper.INSTANCE.isChina());
        // AdsHost.call hands the lambda a scope and a continuation and returns what the
        // continuation receives, which is how the wrapper below is read.
        AdsHost.call((scope, cont) -> OverseaAdSdkManager.INSTANCE.initSdk(app, cont));
        assertTrue(OverseaAdSdkManager.INSTANCE.isSdkInit());

        // The 8000L is the load's time limit.
        OverseaInterstitialAdWrapper wrapper = AdsHost.call(
            (scope, cont) -> OverseaInterstitialAdLoader.INSTANCE.loadAdRealtime("os-interstitial-1", 8000L, cont));
        assertNotNull("the overseas SDK loaded the interstitial", wrapper);
        assertFalse(wrapper.isFromCache());
        InterstitialExpressAd ad = wrapper.getInterstitialAd();
        assertEquals("in-1", ad.getAdId());
        assertEquals("New fonts", ad.getTitle());
        // get(0) assumes at least one recorded request; with none it throws
        // IndexOutOfBoundsException instead of failing the assertion.
        assertTrue(server.hits("/api/ad-media/v2/sdk/ads").get(0).body.contains("\"adUnitId\":\"os-interstitial-1\""));

        // setup() takes the activity through its start, and the started intent is then read from
        // this activity's shadow, not the application's.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(page);
        // If show started nothing this is null and the next line throws NullPointerException.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
    }
}
