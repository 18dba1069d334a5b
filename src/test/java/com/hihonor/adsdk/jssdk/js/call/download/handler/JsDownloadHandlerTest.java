package com.hihonor.adsdk.jssdk.js.call.download.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ads.AdSdkManager;
import com.hihonor.android.thememanager.ads.AdsHost;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class JsDownloadHandlerTest {
    /**
     * Promoted-app download inside H5 (the web screen's ads bridge): the page gets an app's ad
     * from the ads server and asks the bridge to download it; on mobile data the SDK asks first
     * (its traffic tip). Cancelling the tip downloads nothing; asked again, going on hands the app
     * to the app market's download-install client (the market is not on this host: its client takes
     * the task and goes no further). The page's impression report of the ad goes to the SDK's
     * analytics with the id of the ad's dynamic template.
     */
    @Test
    public void pageDownloadsTheAdsAppThroughTheMarketAfterTheTrafficTip() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
        TestHost.agreeAndFollow();
        AdsServer server = AdsHost.startServer();
        try {
            AdsHost.call((scope, cont) -> AdSdkManager.INSTANCE.initSdk(RuntimeEnvironment.getApplication(), cont));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAC.class)
                    .putExtra("web_intent_url", "file:///android_asset/android_openSource.html").putExtra("web_intent_mode", 1);
            try (ActivityController<WebAC> c = Robolectric.buildActivity(WebAC.class, intent).setup()) {
                TestHost.idle();
                WebView web = AdsHost.webView(c.get().getWindow().getDecorView());
                String js = AdsHost.bridgeCall(web, "adCb", "{\"callType\":\"loadPictureTextAd\","
                        + "\"data\":{\"adSlot\":{\"slotId\":\"app-slot-1\"}}}");
                JSONObject ad = new JSONObject(js.substring("adCb(".length(), js.lastIndexOf(".data);")))
                        .getJSONObject("data").getJSONObject("data").getJSONArray("list").getJSONObject(0);
                assertEquals("com.example.puzzlegame", ad.getString("appPackage"));

                assertFalse("cancelled: nothing went to the market", answerTrafficTip(web, ad, DialogInterface.BUTTON_NEGATIVE));
                assertTrue("the ad's app went to the market's download-install client",
                        answerTrafficTip(web, ad, DialogInterface.BUTTON_POSITIVE));

                new HiAnalyticsManager.Builder().setLogState(c.get(), true, Log.DEBUG).build();
                ad.put("dynamicTemplate", new JSONObject().put("templateId", "tpl-7"));
                js = AdsHost.bridgeCall(web, "shCb", new JSONObject().put("callType", "onAdReportImpression")
                        .put("data", new JSONObject().put("baseAdInfo", ad)
                                .put("reportShowInfo", new JSONObject().put("width", 300).put("height", 200))).toString());
                assertTrue(js, js.contains("\"message\":\"success\""));
                boolean reported = false;
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HiAnalytics")) {
                    reported |= item.msg.contains("8817000005") && item.msg.contains("ad_dynamic_template_id=tpl-7");
                }
                assertTrue("the show report names the ad's dynamic template", reported);
            }
        } finally {
            server.stop();
        }
    }

    /** The page asks the bridge to download the ad's app and the tip's button is tapped: whether the market got the app. */
    private static boolean answerTrafficTip(WebView web, JSONObject ad, int button) throws Exception {
        String js = AdsHost.bridgeCall(web, "dlCb", new JSONObject().put("callType", "download")
                .put("data", new JSONObject().put("baseAdInfo", ad)).toString());
        assertTrue(js, js.contains("\"message\":\"success\""));
        Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("on mobile data the SDK asks first", DateFlowTipActivity.class.getName(),
                tip.getComponent().getClassName());
        try (ActivityController<DateFlowTipActivity> t = Robolectric.buildActivity(DateFlowTipActivity.class, tip).setup()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            TestHost.idle();
            assertTrue(t.get().isFinishing());
        }
        boolean handedToMarket = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DownloadInstallTask")) {
            handedToMarket |= item.msg.startsWith("start:") && item.msg.contains("com.example.puzzlegame");
        }
        return handedToMarket;
    }
}
