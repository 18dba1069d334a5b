package com.hihonor.android.thememanager.themeWidget.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity;
import com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider2x2;
import com.hihonor.android.thememanager.themeWidget.provider.HnWidgetCustomProvider4x2;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetApplyHelper;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A desktop widget's page loads its cards from the theme server (resources/getWidget),
 * downloads the widget package, and "Add" puts the chosen card's files into the theme data folder
 * and asks the launcher to pin it (AppWidgetManager, the 4x2 provider for a 960x480 card); the
 * pinned widget's callback (HnAddWidgetBroadcastReceiver) tells the launcher which files to show,
 * and the launcher's report of the placed widget is kept (room) and sent on (vip/widgetUseReport).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetDetailChooseActivityTest {
    private static final File SYSTEM_THEMES = new File("/data/themes");
    private static final Uri API = Uri.parse("content://com.hihonor.android.thememanager.ThemeCallContentProvider");
    private boolean hadSystemThemes;
    private static boolean agreed;

    @Before
    public void setUp() throws Exception {
        hadSystemThemes = SYSTEM_THEMES.exists();
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        themeserver.ThemeServer.start(app);
        launcher(app);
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
            String[] left = SYSTEM_THEMES.getParentFile().list();
            if (left != null && left.length == 0) {
                SYSTEM_THEMES.getParentFile().delete();
            }
        }
    }

    /** The phone's launcher: it may read the app's theme provider (theme widgets are shown) and pins widgets. */
    private static void launcher(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hihonor.android.launcher";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.requestedPermissions = new String[] {"com.hihonor.android.thememanager.permission.THEME_PROVIDER_ACCESS"};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
    }

    private static WidgetDetailChooseActivity open(int serviceId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ThemeInfo item = new ThemeInfo();
        item.setServiceId(serviceId);
        // as WidgetViewHelper.startWidgetDetailChooseActivity builds it
        Intent intent = new Intent(app, WidgetDetailChooseActivity.class).putExtra("key_clicked_item", item)
            .putExtra("flag_need_request_net", true).putExtra("appWidgetId", 0)
            .putExtra("res_is_need_update", false).putExtra("from", "");
        WidgetDetailChooseActivity page = Robolectric.buildActivity(WidgetDetailChooseActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            TestHost.idle();
        }
        return page;
    }

    /**
     * The item is marked downloaded before its cards' files are read and the page enters its
     * download-completed state, which shows "Add" and is the state whose click adds a card.
     */
    private static void awaitApplyButton(WidgetDetailChooseActivity page) throws InterruptedException {
        View apply = page.findViewById(R.id.btn_apply);
        for (long end = System.currentTimeMillis() + 12_000; !(page.getMItemInfo().isDownloaded()
            && apply.getVisibility() == View.VISIBLE) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
        }
        assertTrue(page.getMItemInfo().isDownloaded());
        assertEquals("Add is shown", View.VISIBLE, apply.getVisibility());
    }

    @Test
    public void downloadsAWidgetAndAddsTheChosenCardToTheDesktop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WidgetDetailChooseActivity page = open(900001);
        assertEquals("Weather Card", page.getMItemInfo().title);
        ViewPager cards = page.findViewById(R.id.view_widget_banner);
        assertEquals("the server's two cards", 2, cards.getAdapter().getCount());

        page.findViewById(R.id.for_download).performClick();
        awaitApplyButton(page);
        assertEquals(6, DownloadInfo.queryDownloadItem(900001).status);
        // the installed package's cards, read from its theme-widget folder
        String cardsOnDisk = page.getMItemInfo().getWidgetInfoStr();
        assertTrue(cardsOnDisk, cardsOnDisk.contains("\"widgetTitle\":\"Weather Week\""));

        // the user swipes to the second card and adds it
        cards.setCurrentItem(1, false);
        TestHost.idle();
        assertEquals("Weather Week", ((TextView) page.findViewById(R.id.tv_card_title)).getText().toString());
        assertEquals("Seven days ahead.", ((TextView) page.findViewById(R.id.tv_card_desc)).getText().toString());
        page.findViewById(R.id.btn_apply).performClick();
        Intent select = null;
        for (long end = System.currentTimeMillis() + 12_000; select == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.hihonor.android.thememanager.action.WIDGET_SELECT".equals(sent.getAction())) {
                    select = sent;
                }
            }
        }
        assertNotNull("the launcher is told which widget to show", select);
        assertEquals("com.hihonor.android.launcher", select.getPackage());
        int widgetId = select.getIntExtra("appWidgetId", 0);
        // the 960x480 card is pinned as the 4x2 widget
        assertArrayEquals(new int[] {widgetId},
            AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, HnWidgetCustomProvider4x2.class)));
        assertTrue(new File("/data/themes/0/theme-widget/weather_card/weather/week/manifest.xml").isFile());
        WidgetInfoEntity card = select.getParcelableExtra("widget_info_entity");
        assertEquals("weather", card.getWidgetCategory());
        assertEquals("week", card.getWidgetName());

        // the launcher reports the placed widget (ThemeCallContentProvider, as its DeskWidgetInfo)
        JSONObject desk = new JSONObject().put("path", select.getStringExtra("widget_path"))
            .put("serviceId", 900001).put("hitopId", "900001").put("packageName", card.getWidgetPackageName())
            .put("widgetCategory", card.getWidgetCategory()).put("widgetName", card.getWidgetName());
        Bundle report = new Bundle();
        report.putInt("appWidgetId", widgetId);
        report.putString("widget_info_entity", desk.toString());
        report.putBoolean("widget_needs_report_to_server", true);
        assertNull(app.getContentResolver().call(API, "report_apply_widget", null, report));
        for (long end = System.currentTimeMillis() + 12_000; themeserver.ThemeServer.widgetsInUse("900001").isEmpty() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        // room reads off the main thread, as the app does
        List<ApplyWidgetInfoEntity> applied = java.util.concurrent.Executors.newSingleThreadExecutor()
            .submit(WidgetApplyHelper.INSTANCE::getAllApplyWidgetInfo).get();
        assertEquals(1, applied.size());
        assertEquals(widgetId, applied.get(0).getDeskWidgetId());
        assertTrue(themeserver.ThemeServer.widgetsInUse("900001").contains(String.valueOf(widgetId)));
    }

    /**
     * A widget of one card: the page shows the card the pager sets (its first, never swiped to), and
     * after the download "Add" pins that card (480x480: the 2x2 widget) and tells the launcher.
     */
    @Test
    public void aSingleCardWidgetShowsItsCardAndAddsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WidgetDetailChooseActivity page = open(900002);
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_widget_banner)).getAdapter().getCount());
        assertEquals("Memo Note", ((TextView) page.findViewById(R.id.tv_card_title)).getText().toString());
        assertEquals("A note on the desktop.", ((TextView) page.findViewById(R.id.tv_card_desc)).getText().toString());

        page.findViewById(R.id.for_download).performClick();
        awaitApplyButton(page);
        page.findViewById(R.id.btn_apply).performClick();
        Intent select = null;
        for (long end = System.currentTimeMillis() + 12_000; select == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.hihonor.android.thememanager.action.WIDGET_SELECT".equals(sent.getAction())) {
                    select = sent;
                }
            }
        }
        assertNotNull("the launcher is told which widget to show", select);
        assertEquals("com.hihonor.android.launcher", select.getPackage());
        assertArrayEquals(new int[] {select.getIntExtra("appWidgetId", 0)},
            AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, HnWidgetCustomProvider2x2.class)));
        assertTrue(new File("/data/themes/0/theme-widget/memo_note/memo/note/manifest.xml").isFile());
        WidgetInfoEntity card = select.getParcelableExtra("widget_info_entity");
        assertEquals("memo", card.getWidgetCategory());
        assertEquals("note", card.getWidgetName());
    }

    /** A widget the server doesn't know: the page shows its empty state, and nothing can be added. */
    @Test
    public void anUnknownWidgetShowsTheEmptyState() throws Exception {
        WidgetDetailChooseActivity page = open(909999);
        View empty = page.findViewById(R.id.empty_layout);
        assertNotNull("the empty state is shown", empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((ViewPager) page.findViewById(R.id.view_widget_banner)).getAdapter().getCount());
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
