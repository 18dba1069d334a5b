package com.hihonor.android.thememanager.diyresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import unnamed.ModuleInfoHelper;

/**
 * Mix and match. With a theme installed, the user opens the DIY page, taps its icons tile,
 * picks the theme's icons in the list (DiyListFM), and applies them from the preview
 * (LocalResPreviewActivity -> DiyApplyTask -> DiyApplySource): the icons module now names that theme,
 * and so does the DIY page's icons tile when the user is back on it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyActivityTest {
    /** The system theme folder the app writes into (a root-owned folder on a phone); removed after if the test made it. */
    private static final File SYSTEM_THEMES = new File("/data/themes");
    private final boolean hadSystemThemes = SYSTEM_THEMES.exists();

    @After
    public void tearDown() {
        if (!hadSystemThemes) {
            delete(SYSTEM_THEMES);
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    private static Intent next(Activity from) throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 12_000; next == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theIconsOfAnInstalledThemeAreMixedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.systemServices();
        themeserver.ThemeServer.start(app);
        TestHost.agreeAndFollow();
        // the user has the theme Aurora (it has icons): got from its online page
        OnlineThemePreviewActivity online = Robolectric.buildActivity(OnlineThemePreviewActivity.class,
            new Intent(app, OnlineThemePreviewActivity.class).putExtra("resType", 1).putExtra("service_id", 100001)).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; online.getMItemInfo() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        online.findViewById(R.id.for_download).performClick();
        for (long end = System.currentTimeMillis() + 12_000; !online.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }

        // the DIY page, as ThemeHelper.startCustomActivity opens it; its icons tile opens the list of icon sets
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeHelper.startCustomActivity(entry, false);
        ActivityController<DiyActivity> diyPage = Robolectric.buildActivity(DiyActivity.class, next(entry)).setup();
        DiyActivity diy = diyPage.get();
        // its tiles are bound once its loader has read the modules in use (a background thread)
        View iconsTile = null;
        for (long end = System.currentTimeMillis() + 12_000; iconsTile == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            iconsTile = diy.getWindow().getDecorView().findViewWithTag("icons");
        }
        assertNotNull(iconsTile);
        iconsTile.performClick();
        BaseLocalResListActivity list = Robolectric.buildActivity(BaseLocalResListActivity.class, next(diy)).setup().get();
        diyPage.pause().stop();
        // the list of icon sets is built on the IO scheduler and handed to the main thread
        View aurora = null;
        for (long end = System.currentTimeMillis() + 12_000; aurora == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            RecyclerView rows = list.findViewById(R.id.diy_list_layout_recycler_view);
            if (rows == null) {
                continue;
            }
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.item_name);
                aurora = name != null && "Aurora".contentEquals(name.getText()) ? rows.getChildAt(i) : aurora;
            }
        }
        assertNotNull("the installed theme's icons are listed", aurora);
        aurora.performClick();

        // its preview applies them
        LocalResPreviewActivity preview = Robolectric.buildActivity(LocalResPreviewActivity.class, next(list)).setup().get();
        TestHost.idle();
        preview.findViewById(R.id.toolbar_left_pro_button).performClick();
        ModuleInfo icons = null;
        for (long end = System.currentTimeMillis() + 12_000; (icons == null || !"Aurora".equals(icons.getDisplayNameEn())) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            icons = ModuleInfoHelper.queryCurrentUse("icons");
        }
        assertEquals("Aurora", icons.getDisplayNameEn());
        assertTrue(new File(ThemeConstants.PATH_DATA_SKIN, "icons").exists());

        // back on the DIY page, its icons tile names the theme now in use
        diyPage.restart().resume();
        TextView iconsName = ((DiyImageLayout) iconsTile).getCurrentname();
        for (long end = System.currentTimeMillis() + 12_000; !icons.getNativeName().contentEquals(iconsName.getText()) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertEquals(icons.getNativeName(), iconsName.getText().toString());
    }
}
