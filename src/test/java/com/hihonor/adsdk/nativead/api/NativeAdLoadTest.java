/*
 * Loads a native ad through the SDK's public builder against a local ads server. setUp starts that
 * server, records consent and initialises the SDK, and tearDown stops it. The test waits for the
 * listener, then checks the single ad's id and title and the ad type the SDK put in its first
 * request.
 */
package com.hihonor.adsdk.nativead.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.android.thememanager.ads.AdSdkManager;
import com.hihonor.android.thememanager.ads.AdsHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadTest {
    /**
     * Assigned in setUp and stopped in tearDown after each test.
     */
    private AdsServer server;

    @Before
    public void setUp() throws Exception {
        server = AdsHost.startServer();
        AdsHost.agreed();
        Application app = RuntimeEnvironment.getApplication();
        AdsHost.call((scope, cont) -> AdSdkManager.INSTANCE.initSdk(app, cont));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Native (no caller in the app: the SDK's public entry): the stand-in's native ad reaches the media on the SDK's load path. */
    @Test
    public void nativeAdFromTheServerReachesTheMedia() throws Exception {
        // onFailed adds nothing, so a failed load leaves this list empty until the 12-second wait
        // ends and the size assertion reports 0.
        List<NativeAd> loaded = new ArrayList<>();
        new NativeAdLoad.Builder()
            .setAdSlot(new AdSlot.Builder().setSlotId("native-slot-1").build())
            .setNativeAdLoadListener(new NativeAdLoadListener() {
                @Override
                public void onAdLoaded(List<NativeAd> ads) {
                    loaded.addAll(ads);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                }
            })
            .build()
            .loadAd();
        // Idles the host between checks and stops as soon as any ad arrives.
        for (long end = System.currentTimeMillis() + 12_000; loaded.isEmpty() && System.currentTimeMillis() < end; ) {
            AdsHost.idle();
        }
        assertEquals(1, loaded.size());
        assertEquals("nt-1", loaded.get(0).getAdId());
        assertEquals("Icon packs", loaded.get(0).getTitle());
        // Only the first request to the ads endpoint is inspected, and its body must carry adType
        // 0.
        assertTrue(server.hits("/api/ad-media/v2/sdk/ads").get(0).body.contains("\"adType\":0"));
    }
}
