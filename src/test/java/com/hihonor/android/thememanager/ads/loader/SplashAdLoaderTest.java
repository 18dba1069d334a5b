/*
 * Loads a splash ad through SplashAdLoader against the domestic ads server and checks the request
 * it sent. It then places the ad's view as a bare activity's content with the media's logo and
 * name. Idling the looper yields the impression, a click on the image opens the landing page, and
 * skip ends the sequence. An empty slot then returns null with no new request.
 */
package com.hihonor.android.thememanager.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.android.thememanager.R;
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
public class SplashAdLoaderTest {
    private AdsServer server;

    @Before
    public void setUp() throws Exception {
        server = AdsHost.startServer();
        AdsHost.agreed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The app's splash loader gets the stand-in's splash ad; its view, placed as PageActivity
     * places it (with the media's logo and name), tells the impression, a click (opening the
     * landing page) and the skip; a slot without an id is refused before any request.
     */
    @Test
    public void splashAdShowsTellsImpressionClickAndSkip() throws Exception {
        SplashAdLoader loader = new SplashAdLoader();
        // obtainAd hands back the SDK's ad, or null when the slot is refused as at the end.
        SplashExpressAd ad = AdsHost.call((scope, cont) -> loader.obtainAd("splash-slot-1", cont));
        assertNotNull("the SDK loaded the splash ad", ad);
        assertEquals("sp-1", ad.getAdId());
        // The match is textual on the raw JSON body, so a spaced form such as "adType": 3 would
        // not match.
        assertTrue(server.hits("/api/ad-media/v2/sdk/ads").get(0).body.contains("\"adType\":3"));

        List<String> events = new ArrayList<>();
        // Set before the view is placed and the looper idles, so the impression those steps bring
        // is recorded.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onAdImpression() {
                events.add("impression");
            }

            @Override
            public void onAdSkip(int playTime) {
                events.add("skip");
            }
        });
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        View view = ad.getExpressAdView();
        // Set after getting the view but before placing it; the media-name check below reads this
        // string back from the view.
        ad.setLogoResId(R.drawable.hw_logo);
        ad.setMediaNameResId(R.string.global_app_name);
        page.setContentView(view);
        // Runs pending looper work; exactly one impression is expected, so a repeated one fails
        // the equality.
        AdsHost.idle();
        assertEquals(List.of("impression"), events);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.global_app_name),
            String.valueOf(((TextView) view.findViewById(R.id.ads_splash_media_name)).getText()));

        view.findViewById(R.id.ads_splash_image).performClick();
        // The landing intent is read from the application's shadow, where this start is recorded,
        // not from the page's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/landing/sp-1", opened.getDataString());
        view.findViewById(R.id.ads_splash_skip).performClick();
        // List equality also checks order: one impression, then one click, then one skip.
        assertEquals(List.of("impression", "click", "skip"), events);

        assertNull(AdsHost.call((scope, cont) -> loader.obtainAd("", cont)));
        // Still one hit, the first load's, so the refused slot sent nothing to the server.
        assertEquals(1, server.hits("/api/ad-media").size());
    }
}
