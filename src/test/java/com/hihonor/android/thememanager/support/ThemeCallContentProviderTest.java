package com.hihonor.android.thememanager.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import com.hihonor.android.thememanager.TestHost;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resource API for system apps (JOBS 45): Settings, the launcher and keyguard call the provider
 * with a method name; ServerManager runs the method's server and answers a Bundle {code, msg, data}.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeCallContentProviderTest {
    private static final Uri API = Uri.parse("content://com.hihonor.android.thememanager.ThemeCallContentProvider");

    @Test
    public void themeEnvTellsWhetherTheUserHasAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        Bundle before = app.getContentResolver().call(API, "query_theme_env", null, new Bundle());
        assertEquals(0, before.getInt("code"));
        assertEquals(false, new JSONObject(before.getString("data")).getBoolean("isSign"));

        TestHost.agreeAndFollow();
        Bundle after = app.getContentResolver().call(API, "query_theme_env", null, new Bundle());
        assertEquals(0, after.getInt("code"));
        assertEquals(true, new JSONObject(after.getString("data")).getBoolean("isSign"));
    }

    @Test
    public void unknownMethodGetsNoAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(app.getContentResolver().call(API, "query_everything", null, new Bundle()));
    }

    @Test
    public void callerWithAnInvalidApiVersionIsTurnedAway() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("version", -1);
        Bundle answer = app.getContentResolver().call(API, "query_theme_env", null, extras);
        assertEquals(2, answer.getInt("code"));
    }
}
