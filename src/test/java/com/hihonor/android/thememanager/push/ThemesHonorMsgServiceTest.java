package com.hihonor.android.thememanager.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.hihonor.android.thememanager.TestHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.JsonCacheUtils;
import unnamed.MobileInfo;

@RunWith(RobolectricTestRunner.class)
public class ThemesHonorMsgServiceTest {
    /**
     * The push channel hands the app's message service a new push token; the service reports it to
     * the theme server (push/reportPushInfo) for this device, and the app keeps the token once the
     * server took it: the same token again is not sent a second time, a changed one is.
     */
    @Test
    public void aNewPushTokenIsReportedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        String udid = MobileInfo.getUdId();

        ThemesHonorMsgService service = Robolectric.buildService(ThemesHonorMsgService.class).create().get();
        service.onNewToken("push-token-1");
        JSONObject info = waitForReports(udid, 1);
        assertNotNull("reported", info);
        assertEquals("push-token-1", info.getString("pushTkInfo"));
        File kept = JsonCacheUtils.getCacheFile("pushToken");
        for (long end = System.currentTimeMillis() + 12_000; !kept.isFile() && System.currentTimeMillis() < end; ) {    // the app keeps the token the server took
            TestHost.idle();
        }

        service.onNewToken("push-token-1");
        for (int i = 0; i < 15; i++) {
            TestHost.idle();
        }
        assertEquals("the same token is not sent again", 1, themeserver.ThemeServer.pushInfo(udid).getInt("reports"));

        service.onNewToken("push-token-2");
        info = waitForReports(udid, 2);
        assertEquals(2, info.getInt("reports"));
        assertEquals("push-token-2", info.getString("pushTkInfo"));
    }

    private static JSONObject waitForReports(String udid, int reports) throws Exception {
        JSONObject info = null;
        for (long end = System.currentTimeMillis() + 12_000; (info == null || info.getInt("reports") < reports) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            info = themeserver.ThemeServer.pushInfo(udid);
        }
        return info;
    }
}
