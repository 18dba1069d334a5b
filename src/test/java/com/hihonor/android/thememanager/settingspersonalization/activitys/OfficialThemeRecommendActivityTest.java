/*
 * Drives the Settings link end to end under Robolectric. It starts the local theme server, checks
 * that the link resolves to the routing activity, and pumps that activity until it starts the next
 * screen. It then opens that screen and waits until the grid shows the server's themes, asserting
 * their exact order.
 */
package com.hihonor.android.thememanager.settingspersonalization.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OfficialThemeRecommendActivityTest {
    /**
     * Official picks for the system's Settings: Settings opens the app's link for its official
     * themes (remoteType 1036, resType 1, from=setting); ThirdApiActivity routes it to
     * OfficialThemeRecommendActivity, whose page (2306) loads its slots from the server and shows the
     * server's official themes in its grid, most downloaded first.
     */
    @Test
    public void settingsLinkOpensTheServersOfficialThemes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Server, storage, Wi-Fi and agreement are set up before any activity is built, so both
        // screens start in that state.
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        Intent view = new Intent(Intent.ACTION_VIEW,
            Uri.parse("hnt://www.vendor.example/theme?remoteType=1036&resType=1&from=setting"));
        // Asks the package manager which activity the link's scheme and host resolve to, and
        // requires it to be the router.
        assertEquals(ThirdApiActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Intent open = null;
        try (ActivityController<ThirdApiActivity> c = Robolectric.buildActivity(ThirdApiActivity.class, view).setup()) {
            // Pumps the main looper until the router starts an activity, finishes on its own, or
            // 12 seconds of real time pass. In the last two cases open stays null, and the
            // assertion below then fails with a NullPointerException.
            for (long end = System.currentTimeMillis() + 12_000; open == null && !c.get().isFinishing() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                open = shadowOf(c.get()).getNextStartedActivity();
                // the link check may ask for the agreement again (no AMS server here): the user agrees
                Dialog asked = TestHost.agreementShown();
                // Agrees only while nothing has started yet, so a dialog still showing after the
                // start is left alone.
                if (open == null && asked != null) {
                    TestHost.agree(asked);
                }
            }
        }
        assertEquals(OfficialThemeRecommendActivity.class.getName(), open.getComponent().getClassName());
        // The extra tells the opened page that it came from the Settings link.
        assertTrue(open.getBooleanExtra("deepLinkFromSystemSetting", false));
        try (ActivityController<OfficialThemeRecommendActivity> c = Robolectric.buildActivity(OfficialThemeRecommendActivity.class, open).setup()) {
            // A fixed 30 idle rounds let the page's first loads get going before the text check
            // below.
            for (int i = 0; i < 30; i++) {
                TestHost.idle();
            }
            // Waits until the decor view's text holds both the last theme title and the
            // recommended label, so the whole grid and its label are laid out.
            for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(c.get().getWindow().getDecorView()).containsAll(List.of("Paper Boat", c.get().getString(R.string.official_theme_recommended)))
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            // Collects every non-empty text in view order, because empty text views would
            // otherwise break the exact list match.
            List<String> shown = ViewText.of(c.get().getWindow().getDecorView()).stream()
                .filter(s -> !s.isEmpty()).collect(Collectors.toList());
            // The exact list fails on any extra text, missing title or reordered theme. The label
            // is read from the app's resources rather than spelled out.
            assertEquals(List.of("Official themes", "Neon City", "Aurora", "Paper Boat",
                c.get().getString(R.string.official_theme_recommended)), shown);
        }
    }
}
