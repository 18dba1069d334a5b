/*
 * Tests the member-card web page that the SDK's internal jump opens. Each test sets up McSingle
 * with one shared config, lets JumpSingle start McCommonWebActivity, builds that activity from the
 * started intent and then checks the JavaScript interfaces on its WebView shadow by name. A host
 * is whitelisted through McSingle before the page opens. Login data goes into CacheSingle's cache,
 * which outlives a single test, so every test that fills it clears it in a finally block.
 */
package com.hihonor.membercard.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;
import java.lang.reflect.Method;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.logic.mine.imp.ThirdAppServiceImp;
import com.hihonor.membercard.McConfig;
import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.JumpSingle;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import unnamed.EnvConfig;

/**
 * Member card: with the SDK set up as LocalMineFragment.initMemberCard does, a member page
 * link opens McCommonWebActivity, which loads the page with its WebJsInterface; the page's other
 * bridges are attached only when the page's host is on the SDK's web-view whitelist.
 */
@RunWith(RobolectricTestRunner.class)
public class McCommonWebActivityTest {
    /**
     * Wi-Fi is reported and the SDK is set up before the jump. The activity is built from the
     * intent the jump produced, so it gets the url in that intent's extras. The looper is idled
     * before returning, so work posted during setup has run before callers look at the WebView.
     */
    private static McCommonWebActivity openMemberPage(String url) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.onWifi();
        McSingle.init(new McConfig.Builder().setContext(app).setEnv(EnvConfig.getMemberCardEnv())
                .enableLog(true).setCardType(2).setServiceUnit("THEMEAPP").enableLocation(false)
                .enableGrowthPage(true).enableSn(true).setLoginCall(new ThirdAppServiceImp()).build());
        JumpSingle.INSTANCE.jumpInternalWebPage(app, url);
        // Robolectric does not launch started activities; it queues their intents on the
        // application shadow, and the test takes the intent from there.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(McCommonWebActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, which is where the page is
        // loaded and the bridges are attached.
        McCommonWebActivity activity = Robolectric.buildActivity(McCommonWebActivity.class, started).setup().get();
        TestHost.idle();
        return activity;
    }

    @Test
    public void aMemberPageLoadsWithItsJsObjects() throws Exception {
        String url = "https://www.hihonor.com/h5/myHonor/welfare-center/index.html?from=theme";
        McCommonWebActivity activity = openMemberPage(url);
        // ShadowWebView records loadUrl and addJavascriptInterface calls, so the url and the
        // bridges can be checked by name without a page running.
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        assertEquals(url, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("hicareJsInterface"));

        // The page asks through memberJSObject that no screenshot be taken.
        WebJsInterface member = (WebJsInterface) web.getJavascriptInterface("memberJSObject");
        // The bridge method is called directly, as the page's script would call it; the result
        // shows up as FLAG_SECURE in the window's layout flags.
        member.disableScreenshot();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void aPageOffTheWhitelistGetsNoAccountBridge() throws Exception {
        // This host is not on the whitelist: memberJSObject is still attached, but neither of the
        // other two bridges is.
        McCommonWebActivity activity = openMemberPage("https://www.example.org/h5/myHonor/welfare-center/index.html");
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        assertNotNull(web.getJavascriptInterface("memberJSObject"));
        assertNull(web.getJavascriptInterface("hicareJsInterface"));
        assertNull(web.getJavascriptInterface("myHonorH5JsInterface"));
    }

    /** A page on the web-view whitelist but not on the token list gets no login info with the user's token. */
    @Test
    public void aPageWithoutTokenAccessGetsNoLoginInfo() throws Exception {
        // The host is whitelisted before the activity opens, so it is on the list when the bridges
        // are attached.
        McSingle.getInstance().setMcWebWhiteList("partner.example.net");
        String url = "https://partner.example.net/h5/member/index.html";
        McCommonWebActivity activity = openMemberPage(url);
        // No page really loads under the shadow, so onPageStart is called by hand with the url as
        // the current page.
        activity.onPageStart(url);
        CacheSingle.getCache().setLoginInfo("1001", "token");
        try {
            TestHost.idle();
            Object bridge = shadowOf((WebView) activity.findViewById(R.id.web_view)).getJavascriptInterface("hicareJsInterface");
            assertNotNull("the page is whitelisted", bridge);
            // The bridge's type is not imported, so the method is found on its runtime class;
            // setAccessible lets invoke work even when that class is not public.
            Method loginInfo = bridge.getClass().getMethod("checkLoginAndBackLoginInfo");
            loginInfo.setAccessible(true);
            // The answer is a JSON object; it must hold neither the access token key "at" nor
            // "userId", even though login info is cached.
            JSONObject info = new JSONObject((String) loginInfo.invoke(bridge));
            assertFalse(info.has("at") || info.has("userId"));
        } finally {
            CacheSingle.getCache().clearCache();
        }
    }

    /** A signed-in user's nickname with a quote, such as O'Brien, reaches the page's onLoginFinished whole. */
    @Test
    public void aNickNameWithAQuoteReachesThePageWhole() throws Exception {
        McCommonWebActivity activity = openMemberPage("https://www.hihonor.com/h5/myHonor/welfare-center/index.html?from=theme");
        CacheSingle.getCache().setLoginInfo("1001", "token");
        McSingle.getInstance().setUserInfo("O'Brien", null, null);
        try {
            TestHost.idle();
            // loadLoginInfo sends login data to the page by evaluating script; the second idle
            // lets that posted evaluation run.
            McCommonWebActivity.loadLoginInfo(activity, false);
            TestHost.idle();
            String script = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastEvaluatedJavascript();
            // The last script has the form onLoginFinished(<arg>). Removing the prefix and the
            // closing parenthesis leaves <arg>, a JSON string literal holding a JSON object.
            // JSONTokener first unwraps the string, and JSONObject then parses its content, so a
            // quote in the name must survive both steps.
            String arg = script.substring("onLoginFinished(".length(), script.length() - 1);
            JSONObject login = new JSONObject((String) new JSONTokener(arg).nextValue());
            assertEquals("O'Brien", login.getString("name"));
        } finally {
            CacheSingle.getCache().clearCache();
        }
    }
}
