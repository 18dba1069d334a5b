package com.hihonor.android.thememanager.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class HotStartEndedCampaignTest {
    private AdsServer ads;

    @After
    public void tearDown() {
        ads.stop();
    }

    /**
     * The only hot-start rule for Malaysia is a campaign that has ended: the theme server leaves it
     * out, so the app keeps no hot ad slot, opens no hot page and asks the ads server nothing.
     */
    @Test
    public void anEndedRuleGivesNoHotStartAd() throws Exception {
        Object[] started = HotStartSplashAdTest.startThenComeBack("MY");
        ads = (AdsServer) started[0];
        assertNull("no hot page opens", started[1]);
        assertEquals("", AdStrategy.INSTANCE.getSplashHotAdLocalConfig().getAdId());
        assertEquals(0, ads.hits("/api/ad-media").size());
    }
}
