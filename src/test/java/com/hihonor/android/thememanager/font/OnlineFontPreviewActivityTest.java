package com.hihonor.android.thememanager.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ModuleInfoHelper;

/**
 * An online font's preview page loads the item from the theme server, downloads it through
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

    /** Opens the page and downloads the font. */
    private static OnlineFontPreviewActivity openAndDownload(int serviceId) throws InterruptedException {
        OnlineFontPreviewActivity page = open(serviceId);
        assertFalse(page.getMItemInfo().isNeedPayItem());
        page.findViewById(R.id.for_download).performClick();
        for (long end = System.currentTimeMillis() + 12_000; !page.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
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
        for (long end = System.currentTimeMillis() + 12_000; !applied.isFile() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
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
        for (long end = System.currentTimeMillis() + 12_000; page.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        // refused: the page puts the item back to its not-downloaded state and nothing is applied
        assertFalse(page.getMItemInfo().isDownloaded());
        assertFalse(new File(ThemeConstants.PATH_DATA_SKIN_FONT, "DroidSansChinese.ttf").exists());
        String current = ModuleInfoHelper.queryCurrentUse("fonts").getDisplayNameEn();
        assertTrue(current, !"Block Frame".equals(current));
    }

    /**
     * A paid font's trial. The trial button asks the server for the trial file (trialFlag 1),
     * which it hands out; the app then needs the font's licence key in the phone's key store, which this
     * host has none of, so it refuses the trial: nothing is downloaded, no trial starts and no expiry
     * alarm is set.
     */
    @Test
    public void aPaidFontsTrialStopsAtTheMissingLicence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.accountApp();
        // the phone takes its time from the network (TryOutHelper.checkTimeAuto asks for it before a trial)
        android.provider.Settings.System.putString(app.getContentResolver(), "auto_time", "1");
        Intent intent = new Intent(app, OnlineFontPreviewActivity.class).putExtra("resType", 4).putExtra("service_id", 400002);
        OnlineFontPreviewActivity page = Robolectric.buildActivity(OnlineFontPreviewActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; page.getMItemInfo() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertTrue("a paid font", page.getMItemInfo().isNeedPayItem());
        page.findViewById(R.id.btn_trial).performClick();
        for (long end = System.currentTimeMillis() + 12_000; org.robolectric.shadows.ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertTrue("the user is told", org.robolectric.shadows.ShadowToast.shownToastCount() > 0);
        DownloadInfo record = DownloadInfo.queryDownloadItem(400002);
        assertTrue(record == null || record.status != 6);
        assertFalse(page.getMItemInfo().isTrialDownload());
        assertFalse(com.hihonor.android.thememanager.tryout.TryOutHelper.getInstance().isTryoutFont());
        assertTrue(shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    /**
     * The coin activity's browse task. A signed-in user opens an online font's page; the page
     * reports the "viewed" marketing task (BasePreviewActivity.reportMarketingSpecificTask) to the coin
     * server, which grants the task's coins once a day: the balance the app reads goes from 110 to 120,
     * the coin records screen lists the task; opening the page again that day earns nothing more.
     */
    @Test
    public void viewingAFontEarnsTheBrowseTaskCoinsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.accountApp();
        TestHost.signIn();
        open(400001);
        for (long end = System.currentTimeMillis() + 12_000; coins() != 120 && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals(120, coins());
        assertEquals(Arrays.asList("Browse a resource +10", "Coin exchange -20", "Theme festival +30", "Welcome gift +100"),
            coinRecords("120"));

        open(400001);
        for (int i = 0; i < 30; i++) {
            TestHost.idle();
        }
        assertEquals(120, coins());
        assertEquals(4, coinRecords("120").size());
    }

    /** Opens the page as ThemeNavigator.startOnlineResPreviewActivity(context, 4, serviceId) does. */
    private static OnlineFontPreviewActivity open(int serviceId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineFontPreviewActivity.class)
            .putExtra("resType", 4).putExtra("service_id", serviceId);
        OnlineFontPreviewActivity page = Robolectric.buildActivity(OnlineFontPreviewActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; page.getMItemInfo() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals("Block Frame", page.getMItemInfo().title);
        return page;
    }

    /** The user's coins as the app's coin query (the preview pages' IncentiveCommonManager) reads them. */
    private static int coins() throws InterruptedException {
        boolean[] done = {false};
        IncentiveCommonManager.INSTANCE.queryGoldCoins(info -> {
            done[0] = true;
            return null;
        });
        for (long end = System.currentTimeMillis() + 12_000; !done[0] && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        GoldCoinInfo info = IncentiveCommonManager.INSTANCE.getGoldCoinInfo();
        return info == null || info.getData() == null ? -1 : info.getData().getTotalCoins();
    }

    /** The coin records screen as the welfare page opens it: its rows once it shows the balance. */
    private static List<String> coinRecords(String balance) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoldCoinObtainRecordsActivity.class);
        try (ActivityController<GoldCoinObtainRecordsActivity> c = Robolectric.buildActivity(GoldCoinObtainRecordsActivity.class, open).setup()) {
            TextView shown = c.get().findViewById(R.id.second_text_view);
            RecyclerView list = c.get().findViewById(R.id.recycler_view);
            for (long end = System.currentTimeMillis() + 12_000; (list.getChildCount() == 0 || !balance.equals(shown.getText().toString())) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                list.measure(1080, 1920);
                list.layout(0, 0, 1080, 1920);
            }
            assertEquals(balance, shown.getText().toString());
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView type = list.getChildAt(i).findViewById(R.id.tv_obtain_type);
                if (type != null) {
                    rows.add(type.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_coins)).getText());
                }
            }
            return rows;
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
