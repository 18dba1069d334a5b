/*
 * Both tests install a theme the same way: they open its online preview against the local theme
 * server and tap download until the item reports downloaded. They then open the installed
 * ThemeInfo in the local preview and wait for it to load. One test confirms the delete question
 * and checks that the themedb row, the download record and the package file are gone. The other
 * test cancels and checks that the screen stays open with the theme intact. Each test uses its own
 * service id, 100001 or 100002, so the two never share a record.
 */
package com.hihonor.android.thememanager.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An installed theme opens in the local preview (as ThemeNavigator opens a local item, by
 * its clicked item); deleting it there uninstalls it (UninstallThemeTask): its themedb rows and its
 * package go.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalThemePreviewActivityTest {
    /**
     * Set once per JVM rather than per test, because as a static it survives the same reset the
     * app's agreement statics survive.
     */
    private static boolean agreed;

    /** The app keeps the agreement in statics that outlive Robolectric's reset between tests. */
    private static void agreeOnce() throws InterruptedException {
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
    }

    @Test
    public void deletingAnInstalledThemeRemovesItsRecordsAndPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        themeserver.ThemeServer.start(app);
        agreeOnce();
        // the user got the theme from its online page
        Intent online = new Intent(app, OnlineThemePreviewActivity.class).putExtra("resType", 1).putExtra("service_id", 100001);
        // setup() runs create, start and resume, so the page starts loading its item from the
        // server right away.
        OnlineThemePreviewActivity page = Robolectric.buildActivity(OnlineThemePreviewActivity.class, online).setup().get();
        // getMItemInfo() stays null until the server's answer arrives. After 12 seconds the loop
        // gives up, and the lines below would then fail on a null item.
        for (long end = System.currentTimeMillis() + 12_000; page.getMItemInfo() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        page.findViewById(R.id.for_download).performClick();
        // Polls until the item reports downloaded, because the themedb row and the package file
        // are read right after.
        for (long end = System.currentTimeMillis() + 12_000; !page.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        ThemeInfo installed = ThemeInfo.getThemeInfoByServiceId(100001);
        // The package path is kept now because, once the theme is uninstalled, its row and so its
        // path can no longer be looked up.
        File pkg = new File(installed.packagePath);
        assertTrue(pkg.isFile());

        // The installed row is passed as the clicked item, the way the navigator opens a local
        // item.
        LocalThemePreviewActivity local = Robolectric.buildActivity(LocalThemePreviewActivity.class,
            new Intent(app, LocalThemePreviewActivity.class).putExtra("key_clicked_item", installed)).setup().get();
        // the page asks the theme server for the item (a theme with a service id) and shows it on the answer
        for (long end = System.currentTimeMillis() + 12_000; local.mThemeInfo == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        // the toolbar's delete dot asks first; the user confirms
        local.onRightDotClickListener();
        // One idle round lets the confirmation dialog show before it is fetched.
        TestHost.idle();
        // getLatestDialog returns the most recent dialog of any kind, and the cast assumes the
        // delete question is an AlertDialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The positive button confirms the delete, and the loop then waits up to 12 seconds for
        // the screen to finish.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (long end = System.currentTimeMillis() + 12_000; !local.isFinishing() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertTrue(local.isFinishing());
        // Three separate traces of the install are checked: the themedb row by service id, the
        // download record, and the package file through the path kept earlier.
        assertNull(ThemeInfo.getThemeInfoByServiceId(100001));
        assertNull(DownloadInfo.queryDownloadItem(100001));
        assertFalse(pkg.exists());
    }

    /** Cancelling the question keeps the theme. */
    @Test
    public void cancellingTheDeleteKeepsTheTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        themeserver.ThemeServer.start(app);
        agreeOnce();
        // A different service id from the first test, so this install never meets that test's
        // records.
        Intent online = new Intent(app, OnlineThemePreviewActivity.class).putExtra("resType", 1).putExtra("service_id", 100002);
        OnlineThemePreviewActivity page = Robolectric.buildActivity(OnlineThemePreviewActivity.class, online).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; page.getMItemInfo() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        page.findViewById(R.id.for_download).performClick();
        for (long end = System.currentTimeMillis() + 12_000; !page.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        ThemeInfo installed = ThemeInfo.getThemeInfoByServiceId(100002);
        LocalThemePreviewActivity local = Robolectric.buildActivity(LocalThemePreviewActivity.class,
            new Intent(app, LocalThemePreviewActivity.class).putExtra("key_clicked_item", installed)).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; local.mThemeInfo == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        local.onRightDotClickListener();
        TestHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A cancel leaves nothing to wait for, so a fixed five idle rounds give any late uninstall
        // work time to show before the checks.
        for (int i = 0; i < 5; i++) {
            TestHost.idle();
        }
        assertFalse(local.isFinishing());
        // The row is still found by its service id with the server's title, and the package file
        // is still in place.
        assertEquals("Paper Boat", ThemeInfo.getThemeInfoByServiceId(100002).title);
        assertTrue(new File(installed.packagePath).isFile());
    }
}
