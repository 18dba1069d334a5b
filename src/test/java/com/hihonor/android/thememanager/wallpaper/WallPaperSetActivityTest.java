package com.hihonor.android.thememanager.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WallpaperUtils2;

/**
 * The local wallpapers page as Gallery and Settings open it (CATEGORY_SET_WALLPAPER) lists
 * the wallpapers on the phone, here one that a phone clone left in the shared storage, and a tap
 * sets it through WallpaperManager.
 */
@RunWith(RobolectricTestRunner.class)
public class WallPaperSetActivityTest {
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
    public void setsAClonedWallpaperFromTheLocalList() throws Exception {
        // the old phone's wallpaper as the phone clone app leaves it
        File cloneDir = new File(Environment.getExternalStorageDirectory(), ThemeConstants.DIR_HWTHEMES + "/clone_backup_new");
        cloneDir.mkdirs();
        File picture = new File(cloneDir, "home_wallpaper_0.jpg");
        Files.copy(new File("stubs/themeserver/data/files/img/forest_port.png").toPath(), picture.toPath());

        Intent intent = new Intent("com.hihonor.android.intent.action.CATEGORY_SET_WALLPAPER")
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WallPaperSetActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
            .resolveActivity(intent, 0).activityInfo.name);
        WallPaperSetActivity page = Robolectric.buildActivity(WallPaperSetActivity.class, intent).setup().get();
        View cell = null;
        for (long end = System.currentTimeMillis() + 12_000; cell == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            cell = find(page.getWindow().getDecorView(), picture.getCanonicalPath());
        }
        assertNotNull("the cloned wallpaper is listed", cell);
        WallpaperManager wm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // this host has no system wallpaper preview (SET_STATIC_WALLPAPER): the app sets it itself
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        cell.findViewById(R.id.set_wallpaper_item_background).performClick();
        for (long end = System.currentTimeMillis() + 12_000; shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) == null
            && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertNotNull("the home screen got the picture", shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(2, WallpaperUtils2.readCurrentWallpaperType());
    }

    /** The list cell that shows the picture at the path. */
    private static View find(View v, String path) {
        if (v.getTag() instanceof DiyDetailInfo && path.equals(((DiyDetailInfo) v.getTag()).previewImgPath)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), path);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
