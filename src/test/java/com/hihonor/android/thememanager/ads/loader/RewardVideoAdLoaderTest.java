/*
 * Loads a reward ad through RewardVideoAdLoader against the domestic ads server and checks the
 * result's code and its first ad. It then shows the ad through a status listener and drives the
 * RewardActivity that the show starts until a reward arrives. Finally it loads an empty slot and
 * checks the error result and the unchanged request count. The events and rewards lists are filled
 * by the listener and read only after the reward page has run.
 */
package com.hihonor.android.thememanager.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.reward.RewardActivity;
import com.hihonor.android.thememanager.ads.AdsHost;
import com.hihonor.android.thememanager.ads.data.AdLoadResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdLoaderTest {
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
     * The app's reward loader gets the stand-in's reward ad; shown as the app shows it, the
     * SDK's reward page opens, plays the ad's time out and grants the reward the ad names; a slot
     * without an id comes back as the SDK's error code, with no request sent.
     */
    @Test
    public void rewardAdPlaysToItsEndAndGrantsTheReward() throws Exception {
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        // Only the slot id is given; the result carries a string code plus the ad list, and "0" is
        // the success case here.
        AdLoadResult result = AdsHost.call((scope, cont) -> loader.loadAd("reward-slot-1", null, null, null, cont));
        assertEquals("0", result.getErrorCode());
        // getAdList holds a wider type, hence the cast; an empty list would throw here.
        RewardExpressAd ad = (RewardExpressAd) result.getAdList().get(0);
        assertEquals("rw-1", ad.getAdId());

        List<String> events = new ArrayList<>();
        List<RewardItem> rewards = new ArrayList<>();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(detail, new RewardExpressAd.RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
                events.add("opened");
            }

            @Override
            public void onVideoError(int errorCode) {
                events.add("error");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                events.add("rewarded");
                rewards.add(rewardItem);
            }
        });
        // Robolectric does not launch the started page, so its intent is taken from the detail
        // activity's shadow and built by hand below.
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), page.getComponent().getClassName());
        // Closing the controller at the end of the block tears the reward page down.
        try (ActivityController<RewardActivity> c = Robolectric.buildActivity(RewardActivity.class, page).setup()) {
            // The open callback has already come during setup, before any idling.
            assertEquals(List.of("opened"), events);
            // Repeated idling lets the page's playback run; the loop stops as soon as one reward
            // arrives or after 12 seconds of wall time, and the next assertion then shows which
            // events came.
            for (long end = System.currentTimeMillis() + 12_000; rewards.isEmpty() && System.currentTimeMillis() < end; ) {
                AdsHost.idle();
            }
            // No "error" entry means the video played without a reported failure.
            assertEquals(List.of("opened", "rewarded"), events);
            assertEquals("theme coupon", rewards.get(0).getType());
            // A delta of 0.0 demands exactly 1.0.
            assertEquals(1.0, rewards.get(0).getAmount(), 0.0);
        }

        AdLoadResult refused = AdsHost.call((scope, cont) -> loader.loadAd("", null, null, null, cont));
        // An empty slot comes back as a result with this code and an empty list, not as null.
        assertEquals("30001", refused.getErrorCode());
        assertTrue(refused.getAdList().isEmpty());
        // The count covers every hit under /api/ad-media; staying at one, the first load's, shows
        // the empty slot sent no request.
        assertEquals(1, server.hits("/api/ad-media").size());
    }
}
