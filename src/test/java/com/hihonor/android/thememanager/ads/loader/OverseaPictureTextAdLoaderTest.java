package com.hihonor.android.thememanager.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.base.grs.GrsConstants;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ads.AdsHost;
import com.hihonor.android.thememanager.ads.oversea.OverseaAdSdkManager;
import com.hihonor.android.thememanager.grs.GrsHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import adsserver.AdsServer;
import unnamed.AppInfoProvider2;

@RunWith(RobolectricTestRunner.class)
public class OverseaPictureTextAdLoaderTest {
    private AdsServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Overseas: the CP banner's load goes through the SDK's picture-text loader and its
     * aggregation to the ads server GRS names; the SDK's own ad comes back as a picture-text ad.
     * The device's GRS has no route for the analytics collector: the SDK's reports of that failed
     * lookup do not re-enter the analytics set-up, and the load still answers.
     */
    @Test
    public void overseaBannerLoadsWithoutAnAnalyticsRoute() throws Exception {
        server = AdsHost.startOverseaServer();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), AppInfoProvider2.LOCAL_ENV_FILE);
        JSONObject env = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        env.remove(GrsConstants.HIANALYTICS_PACKAGE);
        Files.write(file.toPath(), env.toString().getBytes(StandardCharsets.UTF_8));
        AdsHost.agreed();
        TestHost.onWifi();
        Application app = RuntimeEnvironment.getApplication();
        GrsHelper.INSTANCE.initGrs(app, null, null);
        assertFalse(GrsHelper.INSTANCE.isChina());
        AdsHost.call((scope, cont) -> OverseaAdSdkManager.INSTANCE.initSdk(app, cont));
        assertTrue(OverseaAdSdkManager.INSTANCE.isSdkInit());

        // As the CP banner strategy loads a realtime banner: render type 1, one ad, a time limit.
        List<? extends PictureTextExpressAd> ads = AdsHost.call((scope, cont) ->
            new OverseaPictureTextAdLoader().loadOverseaBannerAd("os-picture-text-1", 1, 1, 8000L, null, cont));
        assertNotNull("the overseas SDK loaded the banner", ads);
        assertEquals(1, ads.size());
        assertEquals("pt-1", ads.get(0).getAdId());
        assertEquals("Spring themes", ads.get(0).getTitle());
        assertTrue(server.hits("/api/ad-media/v2/sdk/ads").get(0).body.contains("\"adUnitId\":\"os-picture-text-1\""));
    }
}
