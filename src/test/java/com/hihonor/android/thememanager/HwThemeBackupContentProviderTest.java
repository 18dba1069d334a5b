package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Backup and restore: the system's backup app asks the wallpaper backup provider what to save
 * and where to restore it (the files it then opens: the saved wallpaper needs the system wallpaper's bitmap,
 * which Robolectric's WallpaperManager doesn't give).
 */
@RunWith(RobolectricTestRunner.class)
public class HwThemeBackupContentProviderTest {
    private static final Uri BACKUP = Uri.parse("content://com.hihonor.android.thememanager.WallpaperBackupProvider");

    @Test
    public void backupAppIsToldWhatToSaveAndWhereToRestore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        ContentResolver resolver = app.getContentResolver();

        Bundle query = resolver.call(BACKUP, "backup_query", "backup", null);
        assertEquals(1, query.getInt("version"));
        List<String> files = query.getStringArrayList("openfile_uri_list");
        assertTrue(files.toString(), files.contains(HwThemeBackupContentProvider.WALLPAPER_CONTENT_URI_STRING_READ));

        Bundle extras = new Bundle();      // the wallpaper's state as the backup app kept it
        extras.putString("extra_data", "{\"status\":\"isScrolled\",\"themeIconEnable\":1}");
        Bundle restore = resolver.call(BACKUP, "backup_recover_start", null, extras);
        assertTrue(restore.getBoolean("permit"));
        assertEquals("isScrolled", restore.getString("extra_data"));
        assertEquals(1, Settings.Global.getInt(resolver, "themed_icon_enabled", 0));   // themed icons back on
        assertEquals(List.of(HwThemeBackupContentProvider.WALLPAPER_CONTENT_URI_STRING_WRITE),
                restore.getStringArrayList("openfile_uri_list"));
    }

    /** A backup made by a build that kept the wallpaper's state as a plain status string is restored with it. */
    @Test
    public void plainStatusFromAnotherBuildIsRestored() {
        Bundle extras = new Bundle();
        extras.putString("extra_data", "isFixed");
        Bundle restore = RuntimeEnvironment.getApplication().getContentResolver()
                .call(BACKUP, "backup_recover_start", null, extras);
        assertEquals("isFixed", restore.getString("extra_data"));
    }

    @Test
    public void unknownBackupMethodGetsNoAnswer() {
        assertNull(RuntimeEnvironment.getApplication().getContentResolver().call(BACKUP, "backup_everything", null, null));
    }
}
