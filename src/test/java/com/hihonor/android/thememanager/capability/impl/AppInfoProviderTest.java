package com.hihonor.android.thememanager.capability.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * App update: ThemeManagerApp.onCreate starts AppInfoProvider, which asks the theme server
 * (apkVer/queryForceUpdate) whether this app version must update, once the user has agreed; the
 * desktop module reads the outcome (forceUpdate, targetVersion, the prompt's texts) through the
 * resource API's query_app_info.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoProviderTest {
    private static final Uri API = Uri.parse("content://com.hihonor.android.thememanager.ThemeCallContentProvider");

    @Test
    public void versionTheServerNoLongerSupportsIsToldToUpdateOnceTheUserAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        themeserver.ThemeServer.requireUpdateUpTo(200151300L);     // this build's versionCode and below

        JSONObject before = appInfo(app);                             // not agreed: no server is asked
        assertEquals("200151300", before.getString("appVersionCode"));
        assertFalse(before.has("forceUpdate"));

        TestHost.agreeAndFollow();
        JSONObject after = before;
        for (long end = System.currentTimeMillis() + 12_000; !after.has("forceUpdate") && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            after = appInfo(app);
        }
        assertEquals("1", after.getString("forceUpdate"));
        assertEquals("200151300", after.getString("targetVersion"));
        assertEquals("0", after.getString("update_pop_can_closed"));
    }

    private static JSONObject appInfo(Application app) throws Exception {
        Bundle answer = app.getContentResolver().call(API, "query_app_info", null, new Bundle());
        assertEquals(0, answer.getInt("code"));
        return new JSONObject(answer.getString("data"));
    }
}
