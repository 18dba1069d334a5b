/*
 * Checks that the sub-theme scan, called through reflection with access checks turned off, adds no
 * second row when the theme table already holds a row of the icon pack's sub type.
 */
package com.hihonor.android.thememanager.service;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sub-theme scan (SIM change, media scan finished) copies downloaded sub-themes only into a table that has none. */
@RunWith(RobolectricTestRunner.class)
public class ThemeServiceSubThemeTest {
    @Test
    public void aStoredIconPackIsNotCopiedAgain() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // a downloaded icon pack (sub type 90), already in the theme table
        ContentValues download = new ContentValues();
        // The download row mirrors the theme row inserted below: its Title and spare_three equal
        // the theme's title and spare_two, so the pack is already stored when the scan runs.
        download.put("type", 1);
        download.put("status", 6);
        download.put("spare_three", 90);
        download.put("Title", "Icons");
        download.put("service_id", 7);
        resolver.insert(DownloadInfo.URI_THEMEINFO, download);
        ContentValues theme = new ContentValues();
        theme.put("title", "Icons");
        theme.put("spare_two", 90);
        resolver.insert(ThemeInfo.CONTENT_URI, theme);

        // get() returns the service without running onCreate, so no lifecycle work touches the
        // tables before the scan.
        ThemeService service = Robolectric.buildService(ThemeService.class).get();
        Method scan = ThemeService.class.getDeclaredMethod("scanSubThemesFromDownloadDatabase");
        scan.setAccessible(true);
        scan.invoke(service);

        // Counts the theme rows of sub type 90. One means the scan added no copy beside the row
        // inserted above, and two would mean a duplicate.
        try (Cursor rows = resolver.query(ThemeInfo.CONTENT_URI, null, "spare_two = 90", null, null)) {
            assertEquals(1, rows.getCount());
        }
    }
}
