package com.misadex.ipspace.wallpaper.native_.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.hihonor.android.thememanager.TestHost;
import com.misadex.ipspace.ipc.server.DataProcessHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * Kept apart from NativeWallpaperServiceTest because the started module keeps its state in
 * statics: the wallpaper service waits for shared storage when it starts before storage is mounted.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeWallpaperServiceMountTest {

    @Test
    public void aStorageMountBeforeTheEngineExistsLeavesTheServiceRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataProcessHost.bind();
        ShadowApplication.setProcessName(app.getPackageName() + ":wallpaper");
        // Shared storage is not mounted yet: the service waits for it, and no engine was asked for.
        Robolectric.buildService(NativeWallpaperService.class).create().get();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
            .anyMatch(r -> r.getIntentFilter().hasAction(Intent.ACTION_MEDIA_MOUNTED)));

        TestHost.primaryStorage();
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/emulated/0")));
        ShadowLooper.idleMainLooper();

        assertFalse(shadowOf(app).getRegisteredReceivers().stream()
            .anyMatch(r -> r.getIntentFilter().hasAction(Intent.ACTION_MEDIA_MOUNTED)));
    }
}
