/*
 * Checks that the headers built for the app's HTTP requests carry an X-App value that URL-decodes
 * to a JSON object holding client_version. The data-process service is created first, then
 * buildHeaders runs on its own thread while the test pumps the main looper until it finishes or 12
 * seconds pass.
 */
package com.wx.desktop.common.network.http.header;

import static org.junit.Assert.assertTrue;

import com.misadex.ipspace.ipc.server.DataProcessApp;
import com.misadex.ipspace.ipc.server.ProcessDataService;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataProcessApp.class)
public class HeaderHelperTest {
    @Test
    public void appHeaderCarriesTheClientVersion() throws Exception {
        Robolectric.buildService(ProcessDataService.class).create();
        // Built off the main thread, which keeps running for the theme app's answer.
        FutureTask<Map<String, String>> task = new FutureTask<>(HeaderHelper::buildHeaders);
        new Thread(task, "caller").start();
        // Pumps the main looper every 20 ms so work posted to it can run; the loop ends as soon as
        // the task is done.
        for (long end = System.currentTimeMillis() + 12_000; !task.isDone() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Throws a TimeoutException if the headers are still not built one second after the loop
        // ends.
        String xApp = task.get(1, TimeUnit.SECONDS).get("X-App");

        // The header value is URL-encoded JSON, so it is decoded before being parsed.
        JSONObject app = new JSONObject(URLDecoder.decode(xApp, "utf-8"));
        assertTrue(app.has("client_version"));
    }
}
