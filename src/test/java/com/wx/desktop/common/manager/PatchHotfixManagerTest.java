package com.wx.desktop.common.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import com.hihonor.android.thememanager.TestHost;
import com.misadex.ipspace.ipc.server.DataProcessHost;
import com.misadex.ipspace.pd.PendantService;
import com.wx.desktop.core.util.ContextUtil;
import desktopserver.DesktopServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.SpUtils;

/**
 * Hotfix patches: the pendant asks the data process's pendant actor (IPC actor 7, action 1)
 * to check its script; the module asks its server (the stand-in, stubs/desktopserver) for the latest
 * pendant script, hands the patch to the system download manager, and once the system reports the
 * download complete (HotfixPatchReceiver) checks its md5, unpacks it, installs the script and restarts
 * the pendant with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchHotfixManagerTest {
    private static DesktopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DesktopServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void reset() {
        RxAndroidPlugins.reset();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 12_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void pendantScriptPatchIsDownloadedUnpackedAndThePendantRestarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        DataProcessHost.bind();
        // The actor's work runs in the data process (it checks its process name).
        ShadowApplication.setProcessName(app.getPackageName() + ":data");
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        ShadowDownloadManager system = shadowOf(dm);

        assertEquals("{\"code\":0}", ContextUtil.getApp().getIpcClient().requestSync(7, 1, ""));
        idleUntil(() -> system.getRequestCount() > 0);
        assertEquals(1, system.getRequestCount());

        // The system download service: fetch the patch into the request's destination and report it done.
        long id;
        try (android.database.Cursor c = dm.query(new DownloadManager.Query())) {
            c.moveToFirst();
            id = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
        DownloadManager.Request request = system.getRequest(id);
        assertNotNull(request);
        assertEquals(server.baseUrl() + "files/pd.all.js.zip", shadowOf(request).getUri().toString());
        File zip = new File(shadowOf(request).getDestination().getPath());
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream();
             OutputStream out = Files.newOutputStream(zip.toPath())) {
            in.transferTo(out);
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        File installed = new File(app.getFilesDir(), "pd.all.js");
        idleUntil(installed::isFile);
        byte[] served = Files.readAllBytes(new File("stubs/desktopserver/data/files/pd.all.js").toPath());
        assertArrayEquals(served, Files.readAllBytes(installed.toPath()));
        assertEquals(10106L, SpUtils.getPendantScriptVersion());
        Intent restart = shadowOf(app).getNextStartedService();
        while (restart != null && !PendantService.class.getName().equals(restart.getComponent().getClassName())) {
            restart = shadowOf(app).getNextStartedService();
        }
        assertNotNull(restart);
        assertEquals(PendantService.class.getName(), restart.getComponent().getClassName());
        assertEquals("action_restart_pendant", restart.getAction());

        // A second check on the same day doesn't ask again.
        ContextUtil.getApp().getIpcClient().requestSync(7, 1, "");
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, system.getRequestCount());
    }
}
