package com.wx.desktop.common.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import com.hihonor.android.thememanager.TestHost;
import com.misadex.ipspace.ipc.server.DataProcessApp;
import com.misadex.ipspace.ipc.server.ProcessDataService;
import com.wx.desktop.core.httpapi.response.AppUpdateInfo;
import com.wx.desktop.core.util.ContextUtil;
import desktopserver.DesktopServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * App update, in the module's data process (DataProcessApp): the update check asks the
 * module's server (the stand-in, stubs/desktopserver) for the latest release; a newer one is kept,
 * its package downloaded by the module's download engine and checked against its md5, and once it
 * is ready the user is notified.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataProcessApp.class)
public class AppUpdateManagerTest {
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

    /** Runs the check off the main thread while the data process's main looper runs. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "caller").start();
        for (long end = System.currentTimeMillis() + 12_000; !task.isDone() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return task.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void newerReleaseIsDownloadedAndNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.single());
        Robolectric.buildService(ProcessDataService.class).create();
        assertTrue(ContextUtil.getApp().isDataProcess());

        AppUpdateInfo info = offMain(AppUpdateManager::checkUpdate);
        assertNotNull(info);
        assertEquals(900000000, info.getVersionID());
        assertEquals("9.0.0", info.getVerName());
        assertEquals(server.baseUrl() + "files/ipspace.apk", info.getDownUrl());

        // As the system does, each callback registered for the default network is handed it (the
        // download engine's network monitor, made for the download, waits for it).
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Set<ConnectivityManager.NetworkCallback> told = new HashSet<>();
        File apk = new File(app.getExternalFilesDir(null), "ipspace.apk");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (long end = System.currentTimeMillis() + 12_000; shadowOf(nm).getNotification(AppUpdateNofitiesKt.UPDATE_NOTIFICATION_ID) == null && System.currentTimeMillis() < end; ) {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                if (told.add(callback)) {
                    callback.onAvailable(cm.getActiveNetwork());
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertArrayEquals(Files.readAllBytes(new File("stubs/desktopserver/data/files/ipspace.apk").toPath()),
            Files.readAllBytes(apk.toPath()));
        assertNotNull(shadowOf(nm).getNotification(AppUpdateNofitiesKt.UPDATE_NOTIFICATION_ID));

        // A second check within six hours doesn't run.
        assertNull(offMain(AppUpdateManager::checkUpdate));
    }
}
