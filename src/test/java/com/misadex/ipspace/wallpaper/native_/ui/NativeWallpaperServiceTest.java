package com.misadex.ipspace.wallpaper.native_.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.hihonor.android.thememanager.TestHost;
import com.misadex.ipspace.ipc.server.DataProcessHost;
import com.wx.desktop.support.actor.api.PlatformApi;
import io.reactivex.android.plugins.RxAndroidPlugins;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app sets a character live wallpaper (PlatformApi.openWallpaper). The module checks the
 * role's wallpaper files and hands its wallpaper service to the system wallpaper manager (through the
 * vendor WallpaperManagerEx, stubs/); the system then starts NativeWallpaperService, which starts the
 * module in its process, watches wallpaper changes and gives the system its engine. The GL renderer
 * behind the engine (libgdx natives) is not on this host.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeWallpaperServiceTest {

    @After
    public void reset() {
        RxAndroidPlugins.reset();
    }

    private static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void openWallpaperHandsTheServiceToTheSystemWhichStartsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        DataProcessHost.bind();
        // The theme app is a system app that may set the live wallpaper component.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager wm = WallpaperManager.getInstance(app);

        // A role whose wallpaper isn't downloaded is not set.
        PlatformApi.INSTANCE.openWallpaper(app, 8, "theme_detail", 0x05, "detail", "theme");
        idleUntil(() -> wm.getWallpaperInfo() != null, 1_000);
        assertNull(wm.getWallpaperInfo());

        // Role 7's wallpaper files are in place (as the resource download leaves them).
        File dir = new File(app.getExternalFilesDir(null), "7/wallpaper");
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, "wallpaper.json").toPath(), "{\"roleId\":7}".getBytes(StandardCharsets.UTF_8));
        PlatformApi.INSTANCE.openWallpaper(app, 7, "theme_detail", 0x05, "detail", "theme");
        idleUntil(() -> wm.getWallpaperInfo() != null, 12_000);
        WallpaperInfo info = wm.getWallpaperInfo();
        assertNotNull(info);
        assertEquals(NativeWallpaperService.class.getName(), info.getServiceName());

        // The system starts the wallpaper service in its process and asks it for an engine.
        ShadowApplication.setProcessName(app.getPackageName() + ":wallpaper");
        NativeWallpaperService service = Robolectric.buildService(NativeWallpaperService.class).create().get();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
            .anyMatch(r -> r.getIntentFilter().hasAction(Intent.ACTION_WALLPAPER_CHANGED)));
        WallpaperService.Engine engine = service.onCreateEngine();
        assertTrue(engine instanceof AndroidLiveWallpaperService.AndroidWallpaperEngine);
    }
}
