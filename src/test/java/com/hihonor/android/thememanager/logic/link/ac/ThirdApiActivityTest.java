package com.hihonor.android.thememanager.logic.link.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.SearchActivity;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Deep links: another app opens an hnt:// link; the system resolves it to ThirdApiActivity, which
 * checks the link's host, parses it (LinkSource), checks web links against the server's white-list and
 * routes it through ARouter to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdApiActivityTest {
    private Application app;

    @Before
    public void agreed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.agreeAndFollow();
    }

    /**
     * Opens the link as another app does and returns the screen the app starts for it (null: none). On the
     * way the app may ask for the agreement again (its AMS check finds no AMS server here): the user agrees.
     */
    private Intent open(String link) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(ThirdApiActivity.class.getName(), target.activityInfo.name);
        try (ActivityController<ThirdApiActivity> c = Robolectric.buildActivity(ThirdApiActivity.class, view).setup()) {
            Intent next = null;
            for (long end = System.currentTimeMillis() + 12_000; next == null && !c.get().isFinishing() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                next = shadowOf(c.get()).getNextStartedActivity();
                Dialog asked = TestHost.agreementShown();
                if (next == null && asked != null) {
                    TestHost.agree(asked);
                }
            }
            return next;
        }
    }

    /**
     * One app session (the app keeps its state in statics, so one start a test class): a search link opens
     * the search screen; a web link opens the web page only for a host on the server's white-list, and home
     * otherwise; a link of a host the app doesn't own is refused.
     */
    @Test
    public void linksAreRoutedToTheirScreensWithTheWhiteListInForce() throws Exception {
        Intent search = open("hnt://www.vendor.example/theme?remoteType=1007&from=shortcut");
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        Intent web = open("hnt://www.themes.example/theme?url=" + Uri.encode("http://127.0.0.1/help.html"));
        assertEquals(WebAC.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/help.html", web.getStringExtra("web_intent_url"));

        Intent offList = open("hnt://www.vendor.example/theme?url=" + Uri.encode("https://elsewhere.example/page"));
        assertEquals(HwThemeManagerActivity.class.getName(), offList.getComponent().getClassName());

        assertNull(open("hnt://elsewhere.example/theme?remoteType=1007"));
    }
}
