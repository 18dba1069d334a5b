/*
 * Tests the app's resource update check from start to finish. It starts the theme server, sets up
 * primary storage and Wi-Fi, and stores an installed font at version 0.9.0 in the database. It
 * then opens the home activity, broadcasts a connectivity change, and waits until the stored font
 * update count is nonzero. Exactly one font update is expected.
 */
package com.hihonor.android.thememanager.update;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.FontInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ThemeConfigDao;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Resource updates: with the home screen up, a connectivity change runs UpdateCheck,
     * which sends the installed resources to resources/version; a font installed at 0.9.0 while the
     * theme server has 1.0.0 becomes one font update (the count behind the red dot).
     */
    @Test
    public void connectivityChangeCountsAnInstalledFontOlderThanTheServersAsAnUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.onWifi();
        // The returned intent is the one the home activity is built with below.
        Intent next = TestHost.agreeAndFollow();
        File ttf = new File(app.getFilesDir(), "block_frame.ttf");
        // A one-byte file gives the font record's packagePath a real file to point at.
        Files.write(ttf.toPath(), new byte[] {0});
        FontInfo font = new FontInfo();
        font.serviceId = 400001;
        font.title = "Block Frame";
        font.designer = "Pixel Harbour";
        font.version = "0.9.0";
        font.packagePath = ttf.getPath();
        font.insertFontInfoToDb(app);
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            // A fixed ten idle passes let the home screen finish its startup work before the
            // broadcast arrives.
            for (int i = 0; i < 10; i++) {
                TestHost.idle();
            }
            // setPackage limits the broadcast to this app's own receivers.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
            // Polls for up to 12 seconds and stops as soon as the font update count is nonzero. On
            // timeout the assertion below fails with the last count read.
            for (long end = System.currentTimeMillis() + 12_000; ThemeConfigDao.queryThemesNum(ThemeConfigDao.FONT_UPDATE_NUM) == 0 && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertEquals(1, ThemeConfigDao.queryThemesNum(ThemeConfigDao.FONT_UPDATE_NUM));
        }
    }
}
