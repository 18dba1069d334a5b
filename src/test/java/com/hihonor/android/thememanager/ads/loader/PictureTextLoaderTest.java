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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.android.thememanager.ads.AdsHost;
import com.hihonor.android.thememanager.ads.data.DetailAdCardInfo;
import com.hihonor.android.thememanager.ads.view.SingleAppAdCardView;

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
public class PictureTextLoaderTest {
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
     * The app's feed loader asks the ads server for its slot; the SDK's ad renders the stand-in's
     * ad, tells the click and opens the ad's landing page; a slot without an id is refused.
     */
    @Test
    public void feedAdFromTheServerShowsItsTitleAndTellsTheClick() throws Exception {
        PictureTextLoader loader = new PictureTextLoader();
        List<PictureTextExpressAd> ads = AdsHost.call((scope, cont) -> loader.loadAd("feed-slot-1", 0, 1, cont));
        assertNotNull("the SDK loaded an ad", ads);
        assertEquals(1, ads.size());
        PictureTextExpressAd ad = ads.get(0);
        assertEquals("Spring themes", ad.getTitle());
        assertEquals(1, server.hits("/api/ad-media/v2/sdk/ads").size());
        assertTrue(server.hits("/api/ad-media/v2/sdk/ads").get(0).body.contains("\"adUnitId\":\"feed-slot-1\""));

        List<String> events = new ArrayList<>();
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                events.add("click");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        View view = ad.getExpressAdView();
        new FrameLayout(app).addView(view);
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        assertTrue(texts.toString(), texts.contains("Spring themes"));

        view.performClick();
        assertEquals(List.of("click"), events);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.baseUrl() + "/landing/pt-1", opened.getDataString());

        // The recommend page's self-render card (MateAdProvider) holds the ad in a root view: a tap
        // on the card is a click on the ad, and a listener the media sets hears it too.
        PictureTextAdRootView card = new PictureTextAdRootView(app);
        card.setAd(ad);
        List<View> heard = new ArrayList<>();
        card.setOnClickListener(heard::add);
        card.performClick();
        assertEquals(List.of(card), heard);
        assertEquals(List.of("click", "click"), events);
        assertEquals(server.baseUrl() + "/landing/pt-1", shadowOf(app).getNextStartedActivity().getDataString());

        // The detail page's app card (SingleAppAdCardView) holds the SDK's download button: a tap on
        // it goes through the SDK's click hub, tells the click, opens the ad and leaves the done state.
        SingleAppAdCardView detailCard = new SingleAppAdCardView(Robolectric.buildActivity(Activity.class).setup().get());
        detailCard.update(new DetailAdCardInfo(ad, "feed-slot-1", "hitop-1", null, 1, 0L));
        HnDownloadButton button = findButton(detailCard);
        assertEquals(0, button.getState());
        button.performClick();
        assertEquals(List.of("click", "click", "click"), events);
        assertEquals(server.baseUrl() + "/landing/pt-1", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(1, button.getState());

        // A slot without an id is refused by the SDK before any request: the loader gets null.
        assertNull(AdsHost.call((scope, cont) -> loader.loadAd("", 0, 1, cont)));
        assertEquals(1, server.hits("/api/ad-media").size());
    }

    private static HnDownloadButton findButton(View v) {
        if (v instanceof HnDownloadButton) {
            return (HnDownloadButton) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                HnDownloadButton found = findButton(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
