package com.hihonor.android.thememanager.logic.web.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hihonor.android.thememanager.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The online ring store: the system's ring settings ask the app whether it has the store
 * (query_online_theme_ringtone_data); once the user has agreed, the app has the store's addresses
 * from the theme server (appMenuConfig/getAppMenuForOutApp) and says yes; the settings open the
 * store (WebRingAC) for the phone ringtone and its page loads; a ring type the store has no page
 * for closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRingACTest {
    private static final Uri API = Uri.parse("content://com.hihonor.android.thememanager.ThemeCallContentProvider");

    /** The settings' question; its answer's data ("true" / "false"), null when the app answers an error. */
    private static String ask(Application app) {
        Bundle answer = app.getContentResolver().call(API, "query_online_theme_ringtone_data", null, new Bundle());
        return answer.getInt("code") == 0 ? answer.getString("data") : null;
    }

    @Test
    public void theRingSettingsOpenTheOnlineRingStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone in use, past its setup wizard
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        String base = themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.onWifi();

        TestHost.agreeAndFollow();
        String has = ask(app);
        for (long end = System.currentTimeMillis() + 12_000; !"true".equals(has) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
            has = ask(app);
        }
        assertEquals("true", has);

        Intent phone = new Intent(app, WebRingAC.class).putExtra(WebRingACKt.INTENT_RING_TYPE, "1");
        try (ActivityController<WebRingAC> c = Robolectric.buildActivity(WebRingAC.class, phone).setup()) {
            WebView web = null;
            for (long end = System.currentTimeMillis() + 12_000; (web == null || shadowOf(web).getLastLoadedUrl() == null) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                web = find(c.get().getWindow().getDecorView());
            }
            assertNotNull(web);
            String loaded = shadowOf(web).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(base + "h5/ringStore?honorSetRingType=1"));
        }

        Intent unknown = new Intent(app, WebRingAC.class).putExtra(WebRingACKt.INTENT_RING_TYPE, "7");
        try (ActivityController<WebRingAC> c = Robolectric.buildActivity(WebRingAC.class, unknown).setup()) {
            assertTrue("no page for that ring type", c.get().isFinishing());
        }
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
