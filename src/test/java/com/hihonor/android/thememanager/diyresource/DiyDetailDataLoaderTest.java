/*
 * Builds a preset wallpaper category holding one file under the system themes folder and creates a
 * loader for the home wallpaper module. It then creates a second loader for another module.
 * Finally it checks that the first loader's details still carry the first loader's own module
 * name. The folder is removed after the test only if the test created it.
 */
package com.hihonor.android.thememanager.diyresource;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.entity.WallpaperCategoryInfo;
import java.io.File;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Two wallpaper lists loading side by side keep each its own module name. */
@RunWith(RobolectricTestRunner.class)
public class DiyDetailDataLoaderTest {
    private static final File SYSTEM_THEMES = new File("/data/themes");
    /**
     * Read when the test instance is created, before the test body can create the folder, so
     * tearDown knows whether the folder existed beforehand.
     */
    private final boolean hadSystemThemes = SYSTEM_THEMES.exists();

    @After
    public void tearDown() {
        if (!hadSystemThemes) {
            delete(SYSTEM_THEMES);
        }
    }

    /**
     * Deletes depth first, children before the folder itself, because File.delete fails on a
     * non-empty directory. A null from listFiles, as for a plain file or a missing path, ends the
     * recursion.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    @Test
    public void aSecondLoaderLeavesTheFirstOnesModuleName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a preset wallpaper category with one wallpaper
        File category = new File(SYSTEM_THEMES, "theme_resources/category_wallpaper/nature");
        category.mkdirs();
        // The file is empty, and the assertion below expects it to count as the category's single
        // wallpaper.
        new File(category, "wallpaper1.jpg").createNewFile();
        WallpaperCategoryInfo info = new WallpaperCategoryInfo();
        info.setDirName("nature");
        Bundle home = new Bundle();
        home.putString("module_name", "home_wallpaper");
        home.putSerializable("local_type", LocalType.CATEGORY_WALLPAPER);
        home.putParcelable("wallpaper_category", info);
        DiyDetailDataLoader homeLoader = new DiyDetailDataLoader(app, home);
        Bundle unlock = new Bundle();
        unlock.putString("module_name", "unlock");
        // Created after homeLoader and never kept, because only its effect on homeLoader is
        // checked.
        new DiyDetailDataLoader(app, unlock);   // the lock style list is opened meanwhile

        List<DiyDetailInfo> wallpapers = homeLoader.getDetailInfos();
        assertEquals(1, wallpapers.size());
        // If the module name were shared between loaders, this would read unlock, the name given
        // to the second loader.
        assertEquals("home_wallpaper", wallpapers.get(0).detailModuleName);
    }
}
