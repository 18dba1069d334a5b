package com.hihonor.android.thememanager.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.common.DownloadInfo;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WallpaperUtils2;

/**
 * JOBS 15: an online wallpaper's preview page loads the item from the theme server, downloads it
 * through the app's downloader into its storage and themedb, and sets it through WallpaperManager.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineWallpaperPreviewActivityTest {
    /** The system theme folder the app writes the wallpaper's thumbnail into; removed after if a test made it. */
    private static final File SYSTEM_THEMES = new File("/data/themes");
    private boolean hadSystemThemes;
    private static boolean agreed;

    @Before
    public void setUp() throws Exception {
        hadSystemThemes = SYSTEM_THEMES.exists();
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.systemServices();
        themeserver.ThemeServer.start(app);
        // the app keeps the agreement in statics that outlive Robolectric's reset between tests
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
    }

    @After
    public void tearDown() {
        if (!hadSystemThemes) {
            delete(SYSTEM_THEMES);
            File data = SYSTEM_THEMES.getParentFile();
            String[] left = data.list();
            if (left != null && left.length == 0) {
                data.delete();
            }
        }
    }

    @Test
    public void downloadsTheWallpaperAndSetsIt() throws Exception {
        // as ThemeNavigator.startOnlineResPreviewActivity(context, 2, serviceId) builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineWallpaperPreviewActivity.class)
            .putExtra("resType", 2).putExtra("service_id", 200001);
        OnlineWallpaperPreviewActivity page = Robolectric.buildActivity(OnlineWallpaperPreviewActivity.class, intent)
            .setup().get();
        for (int i = 0; i < 20 && page.mInfo == null; i++) {
            TestHost.idle();
        }
        assertEquals("Rose Dawn", page.mInfo.title);
        assertTrue(!page.mInfo.isNeedPayItem());
        View download = page.findViewById(R.id.toolbar_right_pro_button);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertTrue(ViewText.of(download).contains("Free download"));

        download.performClick();
        for (int i = 0; i < 40 && !page.mInfo.isDownloaded(); i++) {
            TestHost.idle();
        }
        // the download record (themedb's themeInfo table) and the picture in the app's storage
        DownloadInfo record = DownloadInfo.queryDownloadItem(200001);
        assertEquals(6, record.status);
        assertTrue(record.filePath.endsWith("/Honor/Themes/HNWallpapers/rose_dawn.png"));
        assertTrue(new File(record.filePath).isFile());

        // apply: this host has no system wallpaper preview (SET_STATIC_WALLPAPER), so the starting
        // fails as on a phone without it and the app sets the picture itself
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        download.performClick();
        for (int i = 0; i < 20; i++) {
            TestHost.idle();
        }
        WallpaperManager wm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull("the home screen got the picture", shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(2, WallpaperUtils2.readCurrentWallpaperType());
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
