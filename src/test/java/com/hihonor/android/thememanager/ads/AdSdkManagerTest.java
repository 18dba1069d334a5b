/*
 * Tests the ads SDK set-up through AdSdkManager: init is tried before and after the user's
 * recorded agreement, then the HnAds singleton is inspected, and its reward listener is fired by
 * hand while an EventBus subscriber collects what the app posts.
 */
package com.hihonor.android.thememanager.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.theme.goldcoins.bean.AdRewardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {
    /**
     * EventBus subscriber that keeps every AdRewardEvent posted while it is registered.
     */
    public static final class Rewards {
        final List<AdRewardEvent> events = new ArrayList<>();

        @Subscribe
        public void onReward(AdRewardEvent event) {
            events.add(event);
        }
    }

    /**
     * The app initialises the ads SDK only once the user has agreed; then HnAds holds the app's
     * context and its config (the app id of its resources), and a reward the SDK grants reaches the
     * app as an AdRewardEvent.
     */
    @Test
    public void initRunsOnceAgreedAndRewardsReachTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdsHost.processStart();
        // initSdk is a suspend call, so it runs through AdsHost.call on another thread while the
        // main looper idles.
        AdsHost.call((scope, cont) -> AdSdkManager.INSTANCE.initSdk(app, cont));
        assertFalse("not agreed yet: no init", AdSdkManager.INSTANCE.isSdkInit());

        AdsHost.agreed();
        AdsHost.call((scope, cont) -> AdSdkManager.INSTANCE.initSdk(app, cont));
        assertTrue(AdSdkManager.INSTANCE.isSdkInit());
        assertSame(app, HnAds.get().getContext());
        assertEquals(app.getString(R.string.ad_platform_appid), HnAds.get().getCfg().getAppId());

        Rewards rewards = new Rewards();
        // Registered only around the single reward, so exactly one event is expected, carrying the
        // bundle's reward_action 1.
        EventBus.getDefault().register(rewards);
        Bundle bundle = new Bundle();
        bundle.putInt("reward_action", 1);
        HnAds.get().getCfg().getRewardListener().onReward(bundle);
        EventBus.getDefault().unregister(rewards);
        assertEquals(1, rewards.events.size());
        assertEquals(1, rewards.events.get(0).getRewardAction());
    }
}
