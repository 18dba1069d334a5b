package com.wx.desktop.bathmos.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.wx.desktop.bathmos.js.BathJsInterfaceFacade;
import com.wx.desktop.bathmos.vm.SessionViewModel;
import com.misadex.ipspace.ipc.server.DataProcessHost;
import desktopserver.DesktopServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import org.junit.After;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.SpUtils;

/**
 * The task wall in H5. The H5 page of a task-wall fragment calls the module's JS object
 * (BathJsInterfaceFacade, which setJsInterface binds to the page's WebView) to open the task wall.
 * Without a task-wall config the page is told it failed; once the home has fetched the config from
 * the module's server (SessionViewModel.refreshTaskWallConfig, the stand-in stubs/desktopserver),
 * the new task wall opens in the theme app's web sheet on the server's page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonBathTaskwallFragmentTest {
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
    public void h5OpensTheTaskWallFromTheServersConfig() throws Exception {
        DataProcessHost.bind();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DesktopWebExtFragment page = new DesktopWebExtFragment();
        Bundle args = new Bundle();
        args.putString("url", server.baseUrl() + "files/taskwall.html");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setJsInterface();
        BathJsInterfaceFacade js = (BathJsInterfaceFacade) shadowOf(page.mWebView).getJavascriptInterface(unnamed.ConfigKeys2.JS_NAME);
        assertNotNull(js);

        // No config yet: the page's user service can't refresh it, so the wall doesn't open.
        assertFalse(js.openTaskWall());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
            && ShadowToast.getTextOfLatestToast().contains("失败"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("失败"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WebFMBottomSheetTag"));

        // The home fetches the task-wall config from the server.
        SessionViewModel home = new SessionViewModel();
        java.util.concurrent.FutureTask<Object> refresh = new java.util.concurrent.FutureTask<>(() ->
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> home.refreshTaskWallConfig(cont)));
        new Thread(refresh).start();
        idleUntil(refresh::isDone);
        assertEquals(Boolean.TRUE, refresh.get());
        assertEquals(1, SpUtils.getUseNewTaskWall());
        assertEquals(server.baseUrl() + "files/taskwall.html", SpUtils.getTaskWallUrl());

        assertTrue(js.openTaskWall());
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("WebFMBottomSheetTag") != null);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("WebFMBottomSheetTag");
        assertNotNull(sheet);
        assertEquals(server.baseUrl() + "files/taskwall.html", sheet.requireArguments().getString("url"));
    }
}
