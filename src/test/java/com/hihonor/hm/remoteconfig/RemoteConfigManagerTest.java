package com.hihonor.hm.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.hihonor.android.thememanager.PageActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.hm.remoteconfig.entity.FailureInfo;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The service framework's remote config as the app uses it: RetrofitClient, building its client on
 * a phone sold in China, asks remote config (PRD_DR1) for the DNS fallback IPs; the SDK's hosts come
 * from assets/hihonor/remoteconfig_urls.xml, served by stubs/remoteconfig.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN") // the issue country GrsApp keeps for the whole JVM
public class RemoteConfigManagerTest {
    private static final String FALLBACK_IPS = "[{\"host\":\"localhost\",\"ips\":[\"127.0.0.1\"]}]";

    /**
     * Agreed while the theme server was away; when it is back the base URL changes, so the app's next
     * start builds a new client, and that build fetches the app's remote config into the SDK's store,
     * where the next build reads its fallback IPs.
     */
    @Test
    public void theAppsClientFetchesItsDnsFallbackIpsFromRemoteConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        remoteconfig.RemoteConfigServer.start();
        TestHost.primaryStorage();
        TestHost.agreeAndFollow();
        themeserver.ThemeServer.start(app);
        RemoteConfigManager store = RemoteConfigManager.getInstance(app, app.getString(R.string.client_id), "1",
            app.getString(R.string.client_channel));
        assertEquals(null, store.getValue("alternateIpsPRD"));

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        try (ActivityController<PageActivity> c = Robolectric.buildActivity(PageActivity.class, main).setup()) {
            String ips = null;
            for (long end = System.currentTimeMillis() + 12_000; ips == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                Thread.sleep(50);
                ips = store.getValue("alternateIpsPRD");
            }
            assertEquals(FALLBACK_IPS, ips);
            assertEquals(FALLBACK_IPS, store.getValue("alternateIpsUAT"));
            assertEquals(2, store.getAll().size());
        }
    }

    /** An app id the server does not know (a slip in its case) is refused: the 401 body reaches the failure listener, nothing is stored. */
    @Test
    public void anAppIdTheServerDoesNotKnowIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        remoteconfig.RemoteConfigServer.start();
        AtomicReference<FailureInfo> failed = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        RemoteConfigManager manager = RemoteConfigManager.setEnvType(RemoteConfigManager.EnvType.PRD_DR1)
            .getInstance(app, "Client ID", "1", app.getString(R.string.client_channel));
        manager.addOnFailureListener(f -> {
            failed.set(f);
            done.countDown();
            return Unit.INSTANCE;
        }).fetch();
        assertTrue("the fetch ends", done.await(20, TimeUnit.SECONDS));
        assertEquals(401, failed.get().getHttpCode());
        assertEquals(401001, failed.get().getServiceCode());
        assertEquals("unknown appId: Client ID", failed.get().getMessage());
        assertTrue(manager.getAll().isEmpty());
    }

    /** The aaid made by the first instance is kept, so the next instance (the app's next start) sends the same one. */
    @Test
    public void theAaidIsKeptForTheNextInstance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        remoteconfig.RemoteConfigServer.start();
        String appId = app.getString(R.string.client_id);
        RemoteConfigManager first = RemoteConfigManager.getInstance(app, appId, "1", app.getString(R.string.client_channel));
        RemoteConfigManager next = RemoteConfigManager.getInstance(app, appId, "1", app.getString(R.string.client_channel));
        java.lang.reflect.Field aaid = RemoteConfigManager.class.getDeclaredField("aaid");
        aaid.setAccessible(true);
        assertEquals(aaid.get(first), aaid.get(next));
    }
}
