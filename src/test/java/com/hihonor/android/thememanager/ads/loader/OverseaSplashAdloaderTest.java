package com.hihonor.android.thememanager.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.splash.view.VerticalImageView;
import com.hihonor.adsdk.oversea.splash.view.VerticalScreenSquareDiagramView;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ads.AdsHost;
import com.hihonor.android.thememanager.ads.data.OverseaOpenAdWrapper;
import com.hihonor.android.thememanager.ads.oversea.OverseaAdSdkManager;
import com.hihonor.android.thememanager.grs.GrsHelper;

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
public class OverseaSplashAdloaderTest {
    private AdsServer server;

    @Before
    public void setUp() throws Exception {
        server = AdsHost.startOverseaServer();
        AdsHost.agreed();
        TestHost.onWifi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Overseas: the app's realtime splash load goes through the overseas SDK's splash loader and
     * its aggregation to the ads server GRS names; the SDK's own splash ad (a portrait picture,
     * sub type 9) gets its view from the SDK's factory. Placed as PageActivity places it (the
     * media's logo, name and copyright, then into the ad root), it shows the ad's action and the
     * media's name, and tells the impression, a click on its action (opening the landing page) and
     * the skip. A slot without an id gets no ad; a square-picture ad gets the square template's view.
     */
    @Test
    public void overseaSplashLoadsShowsAndTellsImpressionClickAndSkip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GrsHelper.INSTANCE.initGrs(app, null, null);
        assertFalse(GrsHelper.INSTANCE.isChina());
        AdsHost.call((scope, cont) -> OverseaAdSdkManager.INSTANCE.initSdk(app, cont));
        assertTrue(OverseaAdSdkManager.INSTANCE.isSdkInit());

        OverseaOpenAdWrapper wrapper = AdsHost.call(
            (scope, cont) -> OverseaSplashAdloader.INSTANCE.loadAdRealtime("os-splash-1", app, 8000L, cont));
        assertNotNull("the overseas SDK loaded the splash ad", wrapper);
        assertFalse(wrapper.isFromCache());
        SplashExpressAd ad = wrapper.getAppOpenAd();
        assertEquals("sp-1", ad.getAdId());
        assertTrue(server.hits("/api/ad-media/v2/sdk/ads").get(0).body.contains("\"adUnitId\":\"os-splash-1\""));

        List<String> events = new ArrayList<>();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        View view = ad.getExpressAdView();
        assertTrue(view instanceof VerticalImageView);
        ad.setLogoResId(R.drawable.hw_logo);
        ad.setMediaNameResId(R.string.global_app_name);
        ad.setMediaCopyrightString("(c) 2026");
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
        FrameLayout adRoot = new FrameLayout(page);
        page.setContentView(adRoot);
        adRoot.addView(view);
        AdsHost.idle();
        assertEquals(List.of("impression"), events);
        assertEquals(app.getString(R.string.global_app_name),
            String.valueOf(((TextView) view.findViewById(R.id.ads_splash_media_name)).getText()));
        TextView action = view.findViewById(R.id.ads_action_tips);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("Open", String.valueOf(action.getText()));

        action.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/landing/sp-1", opened.getDataString());
        view.findViewById(R.id.ads_splash_skip).performClick();
        assertEquals(List.of("impression", "click", "skip"), events);

        assertNull(AdsHost.call((scope, cont) -> OverseaSplashAdloader.INSTANCE.loadAdRealtime("", app, 8000L, cont)));

        // The factory picks the view by sub type and creative template: a small picture (sub type
        // 40) of the square template on a portrait screen is the square-diagram view, which fills
        // the promoted app's name and the ad's title and shows the action tips joined to the target tips.
        OverseaOpenAdWrapper squareWrapper = AdsHost.call(
            (scope, cont) -> OverseaSplashAdloader.INSTANCE.loadAdRealtime("os-splash-square", app, 8000L, cont));
        SplashExpressAd square = squareWrapper.getAppOpenAd();
        assertEquals("sp-2", square.getAdId());
        View squareView = square.getExpressAdView();
        assertTrue(squareView instanceof VerticalScreenSquareDiagramView);
        assertEquals("Puzzle game", String.valueOf(((TextView) squareView.findViewById(R.id.ads_splash_app_name)).getText()));
        assertEquals("Puzzle night", String.valueOf(((TextView) squareView.findViewById(R.id.ads_splash_title)).getText()));
        assertEquals("Tap to play", String.valueOf(((TextView) squareView.findViewById(R.id.ads_action_tips)).getText()));
    }
}
