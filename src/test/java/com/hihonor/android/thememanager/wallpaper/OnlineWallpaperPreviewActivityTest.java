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
 * An online wallpaper's preview page loads the item from the theme server, downloads it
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
        for (long end = System.currentTimeMillis() + 12_000; page.mInfo == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals("Rose Dawn", page.mInfo.title);
        assertTrue(!page.mInfo.isNeedPayItem());
        View download = page.findViewById(R.id.toolbar_right_pro_button);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertTrue(ViewText.of(download).contains("Free download"));

        download.performClick();
        for (long end = System.currentTimeMillis() + 12_000; !page.mInfo.isDownloaded() && System.currentTimeMillis() < end; ) {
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
        WallpaperManager wm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        for (long end = System.currentTimeMillis() + 12_000; shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) == null
            && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertNotNull("the home screen got the picture", shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(2, WallpaperUtils2.readCurrentWallpaperType());
    }

    /**
     * A paid wallpaper received free with gold coins through the time-limited "free to receive" sheet.
     * The signed-in user opens the app (the home screen asks the theme server for the detail page's button:
     * type 1, "free to receive"), then the wallpaper's page: it shows the "free use" button. Tapping it asks the
     * server for the item's coin price and the user's coin agreement (obtainPayResult), the balance and the
     * item's time-limited tasks: the sheet shows the coin exchange (120 coins cover the 99 asked), the
     * watch-a-video task (its window is open) and no download task (its window opens in two days). Exchanging
     * pays the order with the user's coins at the server; the page then counts the wallpaper as paid and its
     * download button fetches it.
     */
    @Test
    public void aPaidWallpaperIsReceivedWithCoins() throws Exception {
        File data = serveACoinWallpaper("200009", true);
        try {
            OnlineWallpaperPreviewActivity page = openSignedIn(200009);
            assertTrue(page.mInfo.isNeedPayItem());
            View freeUse = page.findViewById(R.id.toolbar_free_use_button);
            assertEquals(View.VISIBLE, freeUse.getVisibility());

            freeUse.performClick();
            View sheet = page.findViewById(R.id.incentive_slide_view);
            View exchange = ((View) sheet.findViewById(R.id.amount_text).getParent()).findViewById(R.id.confirm_button);
            for (long end = System.currentTimeMillis() + 12_000; exchange.getTag() == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertEquals(View.VISIBLE, sheet.getVisibility());
            assertEquals(99L, page.mInfo.getCostCoins());
            // enough coins: the button offers the free exchange (not "get coins")
            assertEquals(java.util.Arrays.asList(page.getString(R.string.ad_banner_voltheme)), ViewText.of(exchange));
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.watch_button).getVisibility());
            assertEquals(View.GONE, ((View) sheet.findViewById(R.id.tv_download_title).getParent()).getVisibility());
            assertTrue("no order yet", orderOf("200009") == null);

            Thread.sleep(2100);                    // the app takes one buy tap in two seconds (ClickThrottle)
            exchange.performClick();
            for (long end = System.currentTimeMillis() + 12_000; !page.mInfo.getPayed() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            org.json.JSONObject order = orderOf("200009");
            assertEquals(2, order.getInt("orderType"));  // a coin order, paid at the server from the balance
            assertEquals(1, order.getInt("status"));
            assertTrue(page.mInfo.getPayed());
            assertEquals(21, coins());

            Thread.sleep(2100);
            page.findViewById(R.id.toolbar_right_pro_button).performClick();
            for (long end = System.currentTimeMillis() + 12_000; !page.mInfo.isDownloaded() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            DownloadInfo record = DownloadInfo.queryDownloadItem(200009);
            assertEquals(6, record.status);
            assertTrue(new File(record.filePath).isFile());
        } finally {
            stopServing(data);
        }
    }

    /**
     * Without the coin activity's agreement signed (the server's record for the user), the "free to
     * receive" tap stops at the app's own check: it tells the user and asks for no task; no order is made, the
     * coins stay and the wallpaper stays locked.
     */
    @Test
    public void withoutTheCoinAgreementNothingIsReceived() throws Exception {
        File data = serveACoinWallpaper("200008", false);
        try {
            OnlineWallpaperPreviewActivity page = openSignedIn(200008);
            org.robolectric.shadows.ShadowToast.reset();
            page.findViewById(R.id.toolbar_free_use_button).performClick();
            for (long end = System.currentTimeMillis() + 12_000; org.robolectric.shadows.ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            assertNotNull("the user is told", toast);
            assertEquals(java.util.Arrays.asList(page.getString(R.string.incentive_ad_apply_tips)), ViewText.of(toast.getView()));
            assertTrue(orderOf("200008") == null);
            assertTrue(!page.mInfo.getPayed());
            assertEquals(120, coins());
            DownloadInfo record = DownloadInfo.queryDownloadItem(200008);
            assertTrue(record == null || record.status != 6);
        } finally {
            stopServing(data);
        }
    }

    /**
     * Restarts the theme server on a copy of its data with a priced wallpaper (0.99, 99 coins), the detail
     * page's "free to receive" button, the wallpaper's time-limited tasks (a video task open since yesterday,
     * a download task opening in two days) and the users' coin agreement signed or not; returns the copy.
     */
    private static File serveACoinWallpaper(String hitopId, boolean agreementSigned) throws Exception {
        File data = java.nio.file.Files.createTempDirectory("themeserver").toFile();
        copy(new File("stubs/themeserver/data").getAbsoluteFile(), data);
        org.json.JSONObject res = readJson(new File(data, "resources.json"));
        res.getJSONArray("resources").put(new org.json.JSONObject().put("hitopId", hitopId).put("resId", "res" + hitopId)
            .put("resType", 2).put("title", "Gold Leaf").put("designerId", "d03").put("designerName", "Pixel Harbour")
            .put("version", "1.0.0").put("price", "0.99").put("costCoins", 99).put("file", "img/rose_port.png")
            .put("fileName", "gold_leaf.png").put("previews", new org.json.JSONObject().put("cover.jpg", "img/rose_port.png")));
        writeJson(new File(data, "resources.json"), res);
        org.json.JSONObject catalog = readJson(new File(data, "catalog.json"));
        catalog.getJSONObject("goldCoins").put("agreementSigned", agreementSigned)
            .put("adButton", new org.json.JSONObject().put("themeDetailButtonType", 1).put("detailButtonGroupId", "g1"))
            .put("timeLimitedTasks", new org.json.JSONArray()
                .put(new org.json.JSONObject().put("hitopId", hitopId).put("timeLimitedTaskType", 2).put("adPositionId", "tl_video")
                    .put("targetNum", 2).put("bonusDuration", 3).put("startDaysAgo", 1).put("endDaysAfter", 6))
                .put(new org.json.JSONObject().put("hitopId", hitopId).put("timeLimitedTaskType", 1).put("adPositionId", "tl_download")
                    .put("targetNum", 3).put("bonusDuration", 7).put("startDaysAgo", -2).put("endDaysAfter", 9)));
        writeJson(new File(data, "catalog.json"), catalog);
        themeserver.ThemeServer.stop();
        System.setProperty("themeserver.data", data.getPath());
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        return data;
    }

    private static void stopServing(File data) {
        System.clearProperty("themeserver.data");
        themeserver.ThemeServer.stop();
        delete(data);
    }

    /** Signs the user in (the account app's stand-in), opens the app's home screen, then the wallpaper's page. */
    private static OnlineWallpaperPreviewActivity openSignedIn(int serviceId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.accountApp();
        TestHost.signIn();
        Intent home = new Intent(app, com.hihonor.android.thememanager.HwThemeManagerActivity.class);
        try (org.robolectric.android.controller.ActivityController<com.hihonor.android.thememanager.HwThemeManagerActivity> c =
                 Robolectric.buildActivity(com.hihonor.android.thememanager.HwThemeManagerActivity.class, home).setup()) {
            for (long end = System.currentTimeMillis() + 12_000; com.hihonor.android.thememanager.incentive.IncentiveCommonManager.INSTANCE.getIncentiveData() == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
        }
        Intent intent = new Intent(app, OnlineWallpaperPreviewActivity.class).putExtra("resType", 2).putExtra("service_id", serviceId);
        OnlineWallpaperPreviewActivity page = Robolectric.buildActivity(OnlineWallpaperPreviewActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; (page.mInfo == null || coins() != 120) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals("Gold Leaf", page.mInfo.title);
        return page;
    }

    /** The user's coins as the app's coin query reads them. */
    private static int coins() throws InterruptedException {
        boolean[] done = {false};
        com.hihonor.android.thememanager.incentive.IncentiveCommonManager.INSTANCE.queryGoldCoins(info -> {
            done[0] = true;
            return null;
        });
        for (long end = System.currentTimeMillis() + 12_000; !done[0] && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo info =
            com.hihonor.android.thememanager.incentive.IncentiveCommonManager.INSTANCE.getGoldCoinInfo();
        return info == null || info.getData() == null ? -1 : info.getData().getTotalCoins();
    }

    /** The server's latest order of the item, or null. */
    private static org.json.JSONObject orderOf(String hitopId) throws org.json.JSONException {
        org.json.JSONObject found = null;
        for (org.json.JSONObject o : themeserver.Orders.all()) {
            if (hitopId.equals(o.optString("hitopId"))) {
                found = o;
            }
        }
        return found;
    }

    private static org.json.JSONObject readJson(File f) throws Exception {
        return new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8));
    }

    private static void writeJson(File f, org.json.JSONObject o) throws java.io.IOException {
        java.nio.file.Files.write(f.toPath(), o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
