package com.hihonor.android.thememanager.logic.web.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ads.AdSdkManager;
import com.hihonor.android.thememanager.ads.AdsHost;
import adsserver.AdsServer;
import com.hihonor.hm.h5.container.WebActivity;
import com.hihonor.hm.h5.container.js.DefaultJsObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebACTest {
    private static final String OPEN_SOURCE = "file:///android_asset/android_openSource.html";

    /** Generic H5 pages: the page About opens for the open-source notices loads in the web screen. */
    @Test
    public void aboutsOpenSourcePageLoads() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        // A phone in use has finished its setup wizard (in setup the web screen shows only the local privacy page).
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
        agreeOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAC.class)
                .putExtra("web_intent_url", OPEN_SOURCE).putExtra("web_intent_mode", 1);
        try (ActivityController<WebAC> c = Robolectric.buildActivity(WebAC.class, intent).setup()) {
            WebView web = null;
            for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end; ) {
                TestHost.idle();
                web = find(c.get().getWindow().getDecorView());
                if (web != null && shadowOf(web).getLastLoadedUrl() != null) break;
            }
            assertNotNull(web);
            // the page gets the app's language, dark mode and theme
            assertEquals(OPEN_SOURCE + "?honorThemeLang=en-us&isHonorDarkMode=false&theme=light",
                    shadowOf(web).getLastLoadedUrl());
        }
    }

    /**
     * An address typed without its scheme is read as http; a host off the white-list gets no privacy bridge
     * ("hicareJsInterface").
     */
    @Test
    public void addressWithoutSchemeIsHttpAndOffTheWhiteListGetsNoBridge() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
        agreeOnce();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAC.class)
                .putExtra("web_intent_url", "www.example.com/offer").putExtra("web_intent_mode", 1);
        try (ActivityController<WebAC> c = Robolectric.buildActivity(WebAC.class, intent).setup()) {
            WebView web = null;
            for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end; ) {
                TestHost.idle();
                web = find(c.get().getWindow().getDecorView());
                if (web != null && shadowOf(web).getLastLoadedUrl() != null) break;
            }
            assertNotNull(web);
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://www.example.com/offer?"));
            assertNull(shadowOf(web).getJavascriptInterface("hicareJsInterface"));
        }
    }

    /**
     * Ads inside H5: the web screen's container (WebViewWrapper) puts the ads SDK's JS bridge on
     * its WebView; a page's call for a picture-text ad through it is loaded from the ads server's
     * stand-in and handed back to the page's callback.
     */
    @Test
    public void pageAsksTheAdsBridgeForAnAdAndGetsTheServersAd() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
        agreeOnce();
        AdsServer server = AdsHost.startServer();
        try {
            AdsHost.call((scope, cont) -> AdSdkManager.INSTANCE.initSdk(RuntimeEnvironment.getApplication(), cont));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAC.class)
                    .putExtra("web_intent_url", OPEN_SOURCE).putExtra("web_intent_mode", 1);
            try (ActivityController<WebAC> c = Robolectric.buildActivity(WebAC.class, intent).setup()) {
                TestHost.idle();
                WebView web = find(c.get().getWindow().getDecorView());
                Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
                assertNotNull("the ads bridge is on the page", bridge);
                String js = AdsHost.bridgeCall(web, "adCb", "{\"callType\":\"loadPictureTextAd\","
                        + "\"data\":{\"adSlot\":{\"slotId\":\"h5-slot-1\"}}}");
                assertTrue(js, js.startsWith("adCb(") && js.contains("onAdLoaded") && js.contains("Spring themes"));
                assertTrue(server.hits("/api/ad-media").get(0).body.contains("\"adUnitId\":\"h5-slot-1\""));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * H5 container: a page the app trusts (its host is on the app's deeplink white-list) asks the
     * container's "Native" bridge to push a page; the container's own WebActivity opens with the title
     * the page asked for and loads the address; a page off the white-list is refused that call.
     */
    @Test
    public void trustedPagePushesAContainerPage() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
        agreeOnce();
        String push = "{\"uri\":\"https://localhost/themes/rule.html\",\"showTitleView\":true,"
                + "\"text\":\"Rules\",\"textColor\":\"#FF0000\"}";

        try (ActivityController<WebAC> c = openPage("https://www.example.org/themes/event.html")) {
            WebView web = find(c.get().getWindow().getDecorView());
            callNative(web, "pushWebView", push);
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"ret\":-7"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }

        try (ActivityController<WebAC> c = openPage("https://localhost/themes/event.html")) {
            WebView web = find(c.get().getWindow().getDecorView());
            callNative(web, "pushWebView", push);
            assertEquals("javascript:cb && cb({\"ret\":0,\"callbackId\":\"7\"});", shadowOf(web).getLastEvaluatedJavascript());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, next).setup()) {
                TestHost.idle();
                assertEquals("https://localhost/themes/rule.html?theme=light",
                        shadowOf(find(page.get().getWindow().getDecorView())).getLastLoadedUrl());
                TextView title = findText(page.get().findViewById(R.id.h5_title_view), "Rules");
                assertEquals(Color.RED, title.getCurrentTextColor());
            }
        }
    }

    /** H5 container: a trusted page's cache keeps what it stored under one key when it stores a second. */
    @Test
    public void pageCacheKeepsAValueWhenASecondIsStored() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 1);
        agreeOnce();
        try (ActivityController<WebAC> c = openPage("https://localhost/themes/event.html")) {
            WebView web = find(c.get().getWindow().getDecorView());
            callNative(web, "cache.setStorage", "{\"a\":\"one\"}");
            callNative(web, "cache.setStorage", "{\"b\":\"two\"}");
            callNative(web, "cache.getStorage", "{\"key\":\"a\"}");
            assertEquals("javascript:cb && cb({\"ret\":0,\"callbackId\":\"7\",\"data\":\"{\\\"value\\\":\\\"one\\\"}\"});",
                    shadowOf(web).getLastEvaluatedJavascript());
        }
    }

    private static ActivityController<WebAC> openPage(String url) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAC.class)
                .putExtra("web_intent_url", url).putExtra("web_intent_mode", 1);
        ActivityController<WebAC> c = Robolectric.buildActivity(WebAC.class, intent).setup();
        TestHost.idle();
        return c;
    }

    /** The page's call, made as the WebView makes it: on its own JavaScript thread. */
    private static void callNative(WebView web, String operation, String params) throws InterruptedException {
        DefaultJsObject bridge = (DefaultJsObject) shadowOf(web).getJavascriptInterface("Native");
        Thread js = new Thread(() -> bridge.nativeMethod(null, operation, params, "7", "cb"));
        js.start();
        while (js.isAlive()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        TestHost.idle();
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static boolean agreed;

    /** The user agrees at the first start; the app keeps that in its statics for the rest of this JVM. */
    private static void agreeOnce() throws InterruptedException {
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
    }

    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
