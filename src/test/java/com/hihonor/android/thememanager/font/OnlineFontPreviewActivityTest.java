package com.hihonor.android.thememanager.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ModuleInfoHelper;

/**
 * JOBS 17: an online font's preview page loads the item from the theme server, downloads it through
 * the app's downloader, checks the file against the SHA-256 the server sent and applies it. Before
 * Magic 11 (SDK 37) the app applies fonts itself: the font goes into the theme data folder and the
 * "fonts" module of themedb names it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineFontPreviewActivityTest {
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

    /** Opens the page as ThemeNavigator.startOnlineResPreviewActivity(context, 4, serviceId) does and downloads the font. */
    private static OnlineFontPreviewActivity openAndDownload(int serviceId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineFontPreviewActivity.class)
            .putExtra("resType", 4).putExtra("service_id", serviceId);
        OnlineFontPreviewActivity page = Robolectric.buildActivity(OnlineFontPreviewActivity.class, intent).setup().get();
        for (int i = 0; i < 20 && page.getMItemInfo() == null; i++) {
            TestHost.idle();
        }
        FontInfo font = page.getMItemInfo();
        assertEquals("Block Frame", font.title);
        assertFalse(font.isNeedPayItem());
        page.findViewById(R.id.for_download).performClick();
        for (int i = 0; i < 40 && !page.getMItemInfo().isDownloaded(); i++) {
            TestHost.idle();
        }
        return page;
    }

    private static void apply(OnlineFontPreviewActivity page) throws InterruptedException {
        // the app takes one apply tap in two seconds (ClickThrottle; its clock outlives a test)
        Thread.sleep(2000);
        page.findViewById(R.id.btn_apply).performClick();
        for (int i = 0; i < 20; i++) {
            TestHost.idle();
        }
    }

    @Test
    public void downloadsTheFontAndAppliesIt() throws Exception {
        OnlineFontPreviewActivity page = openAndDownload(400001);
        DownloadInfo record = DownloadInfo.queryDownloadItem(400001);
        assertEquals(6, record.status);
        File downloaded = new File(record.filePath);
        assertTrue(record.filePath.endsWith("/Honor/Themes/HNFonts/block_frame.ttf"));
        assertTrue(downloaded.isFile());

        apply(page);
        File applied = new File(ThemeConstants.PATH_DATA_SKIN_FONT, "DroidSansChinese.ttf");
        assertTrue("the font is in the theme data folder", applied.isFile());
        assertArrayEquals(Files.readAllBytes(downloaded.toPath()), Files.readAllBytes(applied.toPath()));
        assertEquals("Block Frame", ModuleInfoHelper.queryCurrentUse("fonts").getDisplayNameEn());
    }

    /** A downloaded font whose file no longer has the SHA-256 the server sent is refused. */
    @Test
    public void aDamagedFontIsNotApplied() throws Exception {
        OnlineFontPreviewActivity page = openAndDownload(400001);
        File downloaded = new File(DownloadInfo.queryDownloadItem(400001).filePath);
        Files.write(downloaded.toPath(), new byte[] {0}, StandardOpenOption.APPEND);

        apply(page);
        // refused: the page puts the item back to its not-downloaded state and nothing is applied
        assertFalse(page.getMItemInfo().isDownloaded());
        assertFalse(new File(ThemeConstants.PATH_DATA_SKIN_FONT, "DroidSansChinese.ttf").exists());
        String current = ModuleInfoHelper.queryCurrentUse("fonts").getDisplayNameEn();
        assertTrue(current, !"Block Frame".equals(current));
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
