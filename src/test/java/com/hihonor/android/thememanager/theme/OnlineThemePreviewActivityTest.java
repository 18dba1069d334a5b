package com.hihonor.android.thememanager.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import systemtheme.ThemeProvider;

/**
 * JOBS 12 and 13: an online theme's preview page loads the item from the theme server, downloads it
 * through the app's downloader into its storage and themedb, and the apply dialog hands the package
 * to the system theme service (its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineThemePreviewActivityTest {
    /** The system theme folder the app writes into (a root-owned folder on a phone); removed after if a test made it. */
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

    private static OnlineThemePreviewActivity open(int serviceId) throws InterruptedException {
        // as ThemeNavigator.startOnlineResPreviewActivity(context, 1, serviceId) builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineThemePreviewActivity.class)
            .putExtra("resType", 1).putExtra("service_id", serviceId);
        OnlineThemePreviewActivity page = Robolectric.buildActivity(OnlineThemePreviewActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            TestHost.idle();
        }
        return page;
    }

    @Test
    public void downloadsTheThemeAndAppliesItThroughTheSystemThemeService() throws Exception {
        OnlineThemePreviewActivity page = open(100001);
        ThemeInfo theme = page.getMItemInfo();
        assertEquals("Aurora", theme.title);
        assertEquals(View.VISIBLE, page.findViewById(R.id.botton_btn_root).getVisibility());

        page.findViewById(R.id.for_download).performClick();
        for (int i = 0; i < 40 && !page.getMItemInfo().isDownloaded(); i++) {
            TestHost.idle();
        }
        // the download record (themedb's themeInfo table) and the package in the app's storage
        DownloadInfo record = DownloadInfo.queryDownloadItem(100001);
        assertEquals(6, record.status);
        assertTrue(new File(record.filePath).isFile());
        assertTrue(record.filePath.endsWith("/Honor/Themes/aurora.hnt"));
        // the package was checked and installed: the installed theme is known by its service id
        ThemeInfo installed = ThemeInfo.getThemeInfoByServiceId(100001);
        assertEquals("Aurora", installed.title);
        assertEquals("Northlight Studio", installed.designer);

        // apply: the page hands the theme to the apply dialog (ApplyThemeDialogActivity.startApplyDialog's extras)
        page.findViewById(R.id.btn_apply).performClick();
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ApplyThemeDialogActivity.class)
            .putExtra("key_clicked_item", page.getMItemInfo()).putExtra("key_is_audit", false)
            .putExtra(ApplyThemeDialogActivity.DIY_MODULE_LIST, 0).putExtra(ApplyThemeDialogActivity.ICON_CUSTOM, false);
        ApplyThemeDialogActivity dialog = Robolectric.buildActivity(ApplyThemeDialogActivity.class, apply).setup().get();
        for (int i = 0; i < 40 && ThemeProvider.applied("theme") == null; i++) {
            TestHost.idle();
        }
        Bundle applied = ThemeProvider.applied("theme");
        assertNotNull("the system theme service got the theme", applied);
        assertEquals("aurora.hnt", applied.getString("fileName"));
        for (int i = 0; i < 20 && !dialog.isFinishing(); i++) {
            TestHost.idle();
        }
        assertTrue(dialog.isFinishing());
    }

    /** A theme the server doesn't know: the page shows its empty state and no item to download. */
    @Test
    public void anUnknownThemeShowsTheEmptyPage() throws Exception {
        OnlineThemePreviewActivity page = open(199999);
        assertNull(page.getMItemInfo());
        TextView empty = page.findViewById(R.id.empty_icon);
        assertNotNull(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNull(DownloadInfo.queryDownloadItem(199999));
    }

    /** A paid theme stays locked: buying needs a signed-in account and a paid order, neither of which this host has. */
    @Test
    public void aPaidThemeIsNotDownloaded() throws Exception {
        // the server's data with one priced theme
        File data = java.nio.file.Files.createTempDirectory("themeserver").toFile();
        File stock = new File("stubs/themeserver/data").getAbsoluteFile();
        copy(stock, data);
        org.json.JSONObject all = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
            new File(data, "resources.json").toPath()), java.nio.charset.StandardCharsets.UTF_8));
        all.getJSONArray("resources").put(new org.json.JSONObject()
            .put("hitopId", "100009").put("resId", "res100009").put("resType", 1).put("title", "Velvet")
            .put("designerId", "d03").put("designerName", "Pixel Harbour").put("version", "1.0.0")
            .put("price", "3").put("file", "packages/neon_city").put("fileName", "velvet.hnt")
            .put("previews", new org.json.JSONObject().put("cover.jpg", "img/violet_port.png")));
        java.nio.file.Files.write(new File(data, "resources.json").toPath(),
            all.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        themeserver.ThemeServer.stop();
        System.setProperty("themeserver.data", data.getPath());
        try {
            themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
            OnlineThemePreviewActivity page = open(100009);
            ThemeInfo theme = page.getMItemInfo();
            assertEquals("Velvet", theme.title);
            assertTrue(theme.isNeedPayItem());

            page.findViewById(R.id.for_buy).performClick();
            for (int i = 0; i < 20; i++) {
                TestHost.idle();
            }
            assertTrue(!page.getMItemInfo().isDownloaded());
            DownloadInfo record = DownloadInfo.queryDownloadItem(100009);
            assertTrue(record == null || record.status != 6);
            assertTrue(!new File(theme.packagePath).exists());
        } finally {
            System.clearProperty("themeserver.data");
            themeserver.ThemeServer.stop();
            delete(data);
        }
    }

    private static void copy(File from, File to) throws java.io.IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File c : from.listFiles()) {
                copy(c, new File(to, c.getName()));
            }
        } else {
            java.nio.file.Files.copy(from.toPath(), to.toPath());
        }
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
