package com.hihonor.android.thememanager.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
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
import unnamed.ModuleInfoHelper;

/**
 * An online theme's preview page loads the item from the theme server, downloads it
 * through the app's downloader into its storage and themedb, and the apply dialog hands the package
 * to the system theme service (its stand-in). An always-on-display style the same
 * way, to the AOD app's service, and an icon pack.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineThemePreviewActivityTest {
    /** The system theme folder the app writes into (a root-owned folder on a phone); removed before the class and after each test. */
    private static final File SYSTEM_THEMES = new File("/data/themes");
    private static boolean agreed;

    /** The phone starts with no theme applied: what another test class left in the system theme folder goes. */
    @org.junit.BeforeClass
    public static void noThemeApplied() {
        delete(SYSTEM_THEMES);
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.systemServices();
        themeserver.ThemeServer.start(app);
        aodApp();
        // the app refuses a buy or trial tap within a second of the last and an apply within three
        // (ClickThrottle, on the real clock, in statics that outlive a test): a test's first tap is no repeat
        unnamed.ClickThrottle.sLastClickTimeReset();
        unnamed.ClickThrottle.sLastApplyTimeReset();
        // the app keeps the agreement in statics that outlive Robolectric's reset between tests
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
    }

    @After
    public void tearDown() {
        delete(SYSTEM_THEMES);
        File data = SYSTEM_THEMES.getParentFile();
        String[] left = data.list();
        if (left != null && left.length == 0) {
            data.delete();
        }
    }

    /** A phone has the AOD app (com.hihonor.aod); the home screen's start (AodSettings.init) looks for it. */
    private static void aodApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hihonor.aod";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static OnlineThemePreviewActivity open(int serviceId) throws InterruptedException {
        return open(1, serviceId);
    }

    private static OnlineThemePreviewActivity open(int resType, int serviceId) throws InterruptedException {
        // as ThemeNavigator.startOnlineResPreviewActivity(context, resType, serviceId) builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineThemePreviewActivity.class)
            .putExtra("resType", resType).putExtra("service_id", serviceId);
        OnlineThemePreviewActivity page = Robolectric.buildActivity(OnlineThemePreviewActivity.class, intent).setup().get();
        // the item comes from the theme server (its own thread): bounded in real time
        for (long end = System.currentTimeMillis() + 12_000; page.getMItemInfo() == null
            && page.findViewById(R.id.empty_icon) == null && System.currentTimeMillis() < end; ) {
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
        for (long end = System.currentTimeMillis() + 12_000; !page.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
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
        for (long end = System.currentTimeMillis() + 12_000; ThemeProvider.applied("theme") == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        Bundle applied = ThemeProvider.applied("theme");
        assertNotNull("the system theme service got the theme", applied);
        assertEquals("aurora.hnt", applied.getString("fileName"));
        for (long end = System.currentTimeMillis() + 12_000; !dialog.isFinishing() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertTrue(dialog.isFinishing());
    }

    /**
     * Mashup of a downloaded theme. The Mashup button opens the mashup dialog with the theme's
     * modules (from its package), all chosen; the user keeps only the icons and applies: the apply dialog
     * puts just the icons in place (themedb's "icons" module names the theme), and the system theme
     * service is not handed the whole theme.
     */
    @Test
    public void mashupAppliesJustTheChosenModules() throws Exception {
        OnlineThemePreviewActivity page = open(100002);
        page.findViewById(R.id.for_download).performClick();
        for (long end = System.currentTimeMillis() + 12_000; !page.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        View mashup = page.findViewById(R.id.btn_mashup);
        assertEquals(View.VISIBLE, mashup.getVisibility());
        mashup.performClick();
        TestHost.idle();
        android.app.AlertDialog dialog = com.hihonor.android.thememanager.wallpaper.MashupDialogManager.getInstance().getCurrentDialog();
        assertNotNull("the mashup dialog shows", dialog);
        androidx.recyclerview.widget.RecyclerView rows = find(dialog.getWindow().getDecorView(),
            androidx.recyclerview.widget.RecyclerView.class);
        java.util.List<com.hihonor.android.thememanager.theme.goldcoins.bean.MashupBean> modules =
            ((com.hihonor.android.thememanager.theme.goldcoins.adapter.MashupAdapter) rows.getAdapter()).getList();
        assertTrue("the theme's modules are listed", modules.size() > 1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (modules.get(i).getType() != 2) {
                find(rows.getChildAt(i), android.widget.CompoundButton.class).performClick();
                TestHost.idle();
            }
        }
        routeFromThisApp();
        Bundle before = ThemeProvider.applied("theme");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent apply = null;
        for (long end = System.currentTimeMillis() + 12_000; apply == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            apply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the apply dialog is started", apply);
        assertEquals(2, apply.getIntExtra(ApplyThemeDialogActivity.DIY_MODULE_LIST, -1));
        ApplyThemeDialogActivity applying = Robolectric.buildActivity(ApplyThemeDialogActivity.class, apply).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; !applying.isFinishing() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertTrue(applying.isFinishing());
        assertEquals("Paper Boat", ModuleInfoHelper.queryCurrentUse("icons").getDisplayNameEn());
        assertTrue(new File(ThemeConstants.PATH_DATA_SKIN, "icons").exists());
        assertTrue("not the whole theme", before == ThemeProvider.applied("theme"));
    }

    /** ARouter starts pages from the application it was first given (a former test's): this test's, here. */
    private static void routeFromThisApp() throws Exception {
        java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        f.setAccessible(true);
        f.set(null, RuntimeEnvironment.getApplication());
    }

    private static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * An always-on-display style (resType 3) is previewed and downloaded like a theme; the
     * apply dialog the page starts puts its AOD files into the theme data folder and hands the style
     * to the AOD app's service.
     */
    @Test
    public void downloadsAnAodStyleAndHandsItToTheAodService() throws Exception {
        OnlineThemePreviewActivity page = open(3, 300001);
        assertEquals("Quiet Clock", page.getMItemInfo().title);
        page.findViewById(R.id.for_download).performClick();
        for (long end = System.currentTimeMillis() + 12_000; !page.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        DownloadInfo record = DownloadInfo.queryDownloadItem(300001);
        assertEquals(6, record.status);
        assertTrue(record.filePath.endsWith("/Honor/Themes/HWAods/quiet_clock.hnt"));

        // apply: the page hands the style to the apply dialog (ApplyThemeDialogActivity.startApplyDialog's
        // extras; ARouter starts it from the application it was first given, a former test's)
        page.findViewById(R.id.btn_apply).performClick();
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ApplyThemeDialogActivity.class)
            .putExtra("key_clicked_item", page.getMItemInfo()).putExtra("key_is_audit", false)
            .putExtra(ApplyThemeDialogActivity.DIY_MODULE_LIST, 0).putExtra(ApplyThemeDialogActivity.ICON_CUSTOM, false);
        Robolectric.buildActivity(ApplyThemeDialogActivity.class, apply).setup();
        // the phone's always-on display is off: the dialog asks to turn it on, and the user does
        android.app.AlertDialog ask = null;
        for (long end = System.currentTimeMillis() + 12_000; ask == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("the AOD is asked for", ask);
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent aod = null;
        for (long end = System.currentTimeMillis() + 12_000; aod == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            aod = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("the AOD service was given the style", aod);
        assertEquals("com.hihonor.aod.action.AOD_THEME_EXTRA", aod.getAction());
        assertEquals("com.hihonor.aod", aod.getPackage());
        assertEquals("Quiet Clock", aod.getStringExtra("title"));
        assertEquals(1, android.provider.Settings.Secure.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
            "doze_always_on", 0));
        // the service is told the package's SHA-256, the one the server sent for it
        assertEquals(page.getMItemInfo().hashCodeValue, aod.getStringExtra("hashCode"));
    }

    /**
     * An icon pack (resType 91) is previewed and downloaded like a theme; the apply dialog
     * puts its icons into the theme data folder and themedb's "icons" module names it.
     */
    @Test
    public void downloadsAnIconPackAndAppliesIt() throws Exception {
        OnlineThemePreviewActivity page = open(91, 910001);
        assertEquals("Round Icons", page.getMItemInfo().title);
        page.findViewById(R.id.for_download).performClick();
        for (long end = System.currentTimeMillis() + 12_000; !page.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals(6, DownloadInfo.queryDownloadItem(910001).status);

        // apply: the page hands the pack to the apply dialog (startApplyDialog's extras, as above)
        page.findViewById(R.id.btn_apply).performClick();
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), ApplyThemeDialogActivity.class)
            .putExtra("key_clicked_item", page.getMItemInfo()).putExtra("key_is_audit", false)
            .putExtra(ApplyThemeDialogActivity.DIY_MODULE_LIST, 0).putExtra(ApplyThemeDialogActivity.ICON_CUSTOM, false);
        Robolectric.buildActivity(ApplyThemeDialogActivity.class, apply).setup();
        ModuleInfo icons = null;
        for (long end = System.currentTimeMillis() + 12_000; (icons == null || !"Round Icons".equals(icons.getDisplayNameEn())) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            icons = ModuleInfoHelper.queryCurrentUse("icons");
        }
        assertEquals("Round Icons", icons.getDisplayNameEn());
        assertTrue(new File(ThemeConstants.PATH_DATA_SKIN, "icons").exists());
    }

    /**
     * A purchase the server confirms. The user buys a paid theme and pays (the payment service's
     * stand-in answers unpaid, so the test pays the order and reports the payment); the page asks the
     * server's paid list, which now holds the theme: it is the user's. Leaving it unapplied brings the
     * pay reminder.
     */
    @Test
    public void aPaidThemeIsConfirmedByThePaidList() throws Exception {
        TestHost.accountApp();
        File data = serveAPricedTheme();
        try {
            OnlineThemePreviewActivity page = open(100009);
            page.findViewById(R.id.for_buy).performClick();
            for (long end = System.currentTimeMillis() + 12_000; themeserver.Orders.all().isEmpty() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertTrue(!page.getMItemInfo().getPayed());
            themeserver.Orders.markPaid(themeserver.Orders.all().get(0).getString("orderId"));
            com.hihonor.android.thememanager.OrderManagerImpl.getInstance().iapPayedResult(null, 0);
            for (long end = System.currentTimeMillis() + 12_000; !page.getMItemInfo().getPayed() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertTrue("the paid list holds the theme", page.getMItemInfo().getPayed());
            // leaving the bought theme before applying it brings the pay reminder, not the exit
            page.onBackPressed();
            for (long end = System.currentTimeMillis() + 12_000; page.getSupportFragmentManager().findFragmentByTag("PayResRemindDialog") == null
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertNotNull("the pay reminder shows", page.getSupportFragmentManager().findFragmentByTag("PayResRemindDialog"));
            assertTrue(!page.isFinishing());
        } finally {
            System.clearProperty("themeserver.data");
            themeserver.ThemeServer.stop();
            delete(data);
        }
    }

    /** An unpaid theme is left at once: no reminder. */
    @Test
    public void leavingAThemeNotBoughtClosesThePage() throws Exception {
        OnlineThemePreviewActivity page = open(100001);
        page.onBackPressed();
        TestHost.idle();
        assertTrue(page.isFinishing());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("PayResRemindDialog"));
    }

    /**
     * A theme in audit mode. ThemeNavigator opens the audit preview, which shows the theme with
     * its own top and bottom lists.
     */
    @Test
    public void anAuditThemeOpensItsAuditPreview() throws Exception {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ThemeInfo item = new ThemeInfo();
        item.serviceId = 100001;
        item.title = "Aurora";
        com.hihonor.android.thememanager.common.ThemeNavigator.startThemePrewActivity(from, item, true, false);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(AuditThemePreviewActivity.class.getName(), started.getComponent().getClassName());
        AuditThemePreviewActivity page = Robolectric.buildActivity(AuditThemePreviewActivity.class, started).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; page.getMItemInfo() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals("Aurora", page.getMItemInfo().title);
        // its own lists fill from the detail page's tab at the theme server: the slot's mates on top, its flow below
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> top =
            (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) page.getTopList().getAdapter();
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> bottom =
            (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) page.getBottomList().getAdapter();
        long end = System.currentTimeMillis() + 12_000;
        while ((top.getData().isEmpty() || bottom.getData().isEmpty()) && System.currentTimeMillis() < end) {
            TestHost.idle();
            Thread.sleep(50);
        }
        assertTrue("top list filled", !top.getData().isEmpty());
        assertTrue("bottom list filled", !bottom.getData().isEmpty());
    }

    /**
     * The detail page's tab holds a lantern slot (slotType "2", the list's type 4): the audit page's top
     * list shows its row, the adapter's host around the row's own list, with an item for each of its slots.
     */
    @Test
    public void theAuditPagesLanternSlotShowsItsRowWithItsItems() throws Exception {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ThemeInfo item = new ThemeInfo();
        item.serviceId = 100001;
        com.hihonor.android.thememanager.common.ThemeNavigator.startThemePrewActivity(from, item, true, false);
        androidx.recyclerview.widget.RecyclerView top = Robolectric.buildActivity(AuditThemePreviewActivity.class,
            shadowOf(from).getNextStartedActivity()).setup().get().getTopList();
        java.util.List<String> lantern = java.util.List.of("Amber Field", "Rose Dawn", "Harbour Blue");
        long end = System.currentTimeMillis() + 12_000;
        while (!com.hihonor.android.thememanager.ViewText.of(top).containsAll(lantern) && System.currentTimeMillis() < end) {
            TestHost.idle();
            Thread.sleep(50);
        }
        // the lantern's row: the host around its own list (the spacer rows before it vary with the page's state)
        View row = null;
        for (int i = 0; i < top.getChildCount() && row == null; i++) {
            if (top.getChildAt(i) instanceof com.hihonor.android.magicui.view.host.NestedScrollableHost) {
                row = top.getChildAt(i);
            }
        }
        assertNotNull("the lantern row shows", row);
        androidx.recyclerview.widget.RecyclerView items =
            (androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) row).getChildAt(0);
        assertTrue(items.getChildAt(0) instanceof com.hihonor.android.magicui.view.MateLanternView);
        assertEquals(lantern, com.hihonor.android.thememanager.ViewText.of(items));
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

    /**
     * Buying a paid theme. The buy button signs the user in (the account app's stand-in), checks and
     * creates the order through the app's order code at the theme server, and hands it to the payment service,
     * whose stand-in answers unpaid: the order stays unpaid and the theme locked (no download, no package).
     */
    @Test
    public void aPaidThemeIsNotDownloaded() throws Exception {
        TestHost.accountApp();
        File data = serveAPricedTheme();
        try {
            OnlineThemePreviewActivity page = open(100009);
            ThemeInfo theme = page.getMItemInfo();
            assertEquals("Velvet", theme.title);
            assertTrue(theme.isNeedPayItem());

            page.findViewById(R.id.for_buy).performClick();
            java.util.List<String> failed = java.util.List.of(RuntimeEnvironment.getApplication().getString(R.string.pay_order_failed_toast));
            for (long end = System.currentTimeMillis() + 12_000; !failed.equals(latestToast()) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertTrue(!page.getMItemInfo().isDownloaded());
            // the order the app created for the signed-in user, at the item's price, still unpaid
            java.util.List<org.json.JSONObject> orders = themeserver.Orders.all();
            assertEquals(1, orders.size());
            assertEquals("100009", orders.get(0).getString("hitopId"));
            assertEquals(3.0, orders.get(0).getDouble("actualPrice"), 0);
            assertEquals(0, orders.get(0).getInt("status"));
            assertTrue(orders.get(0).getString("userKey").startsWith("token:"));
            // the payment service answered unpaid: the app tells the user the order failed
            assertEquals(failed, latestToast());
            DownloadInfo record = DownloadInfo.queryDownloadItem(100009);
            assertTrue(record == null || record.status != 6);
            assertTrue(!new File(theme.packagePath).exists());
        } finally {
            System.clearProperty("themeserver.data");
            themeserver.ThemeServer.stop();
            delete(data);
        }
    }

    /**
     * A paid theme's trial. The trial button (the phone on network time) starts the theme's trial
     * download as the font page does; the server hands out the trial, and the app then needs the theme's
     * licence key in the phone's key store, which this host has none of, so it refuses the trial: nothing is
     * downloaded, no trial starts and no expiry alarm is set.
     */
    @Test
    public void aPaidThemesTrialStopsAtTheMissingLicence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.accountApp();
        android.provider.Settings.System.putString(app.getContentResolver(), "auto_time", "1");
        File data = serveAPricedTheme();
        try {
            OnlineThemePreviewActivity page = open(100009);
            assertTrue("a paid theme", page.getMItemInfo().isNeedPayItem());
            page.findViewById(R.id.btn_trial).performClick();
            // the download command's refusal once the licence key can't be kept
            java.util.List<String> refused = java.util.List.of(app.getString(R.string.app_inner_download_error));
            for (long end = System.currentTimeMillis() + 12_000; !refused.equals(latestToast()) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertEquals("the user is told", refused, latestToast());
            DownloadInfo record = DownloadInfo.queryDownloadItem(100009);
            assertTrue(record == null || record.status != 6);
            assertTrue(!page.getMItemInfo().isTrialDownload());
            assertTrue(!com.hihonor.android.thememanager.tryout.TryOutHelper.getInstance().isCurrentThemeOnTrial(100009));
            assertTrue(shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().isEmpty());
        } finally {
            System.clearProperty("themeserver.data");
            themeserver.ThemeServer.stop();
            delete(data);
        }
    }

    /** The text of the last toast shown (the app's toasts carry their own view), or none. */
    private static java.util.List<String> latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return java.util.List.of();
        }
        return toast.getView() == null ? java.util.List.of(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))
            : com.hihonor.android.thememanager.ViewText.of(toast.getView());
    }

    /** Restarts the theme server on a copy of its data with one priced theme (100009, "Velvet"); returns the copy. */
    private static File serveAPricedTheme() throws Exception {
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
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        return data;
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
