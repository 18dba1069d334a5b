package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
public class SystemSettingThemeActivityTest {
    /**
     * The Settings entry for themes: Settings opens the app's link with remoteType 1035
     * (from=setting); ThirdApiActivity routes it to SystemSettingThemeActivity with page 2300, whose
     * NewThemeRecommendMultiTabFragment loads the page's slots from the server and shows its themes.
     */
    @Test
    public void settingsLinkOpensTheServersThemePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        Intent view = new Intent(Intent.ACTION_VIEW,
            Uri.parse("hnt://www.vendor.example/theme?remoteType=1035&resType=1&from=setting"));
        Intent open = null;
        try (ActivityController<ThirdApiActivity> c = Robolectric.buildActivity(ThirdApiActivity.class, view).setup()) {
            for (long end = System.currentTimeMillis() + 12_000; open == null && !c.get().isFinishing() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                open = shadowOf(c.get()).getNextStartedActivity();
                Dialog asked = TestHost.agreementShown();
                if (open == null && asked != null) {
                    TestHost.agree(asked);
                }
            }
        }
        assertEquals(SystemSettingThemeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2300, open.getIntExtra("SYSTEM_SETTING_THEME_PAGE_ID", -1));
        try (ActivityController<SystemSettingThemeActivity> c = Robolectric.buildActivity(SystemSettingThemeActivity.class, open).setup()) {
            for (int i = 0; i < 30; i++) {
                TestHost.idle();
            }
            // the tab's cards come by a request of their own after the page's slots and tabs show
            String free = c.get().getString(R.string.price_free);
            for (long end = System.currentTimeMillis() + 12_000; !(ViewText.of(c.get().getWindow().getDecorView()).containsAll(List.of("Paper Boat", "Themes"))
                && ViewText.of(c.get().getWindow().getDecorView()).stream().filter(s -> s.startsWith(free)).count() == 3)
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            List<String> shown = ViewText.of(c.get().getWindow().getDecorView()).stream()
                .filter(s -> !s.isEmpty()).collect(Collectors.toList());
            // the page's slots: its theme slot with the server's three most downloaded themes, then the
            // waterfall slot's tab, whose page shows the server's three themes as cards (free ones)
            assertEquals(List.of("Featured themes", "Neon City", "Aurora", "Paper Boat", "More themes", "Themes"),
                shown.subList(0, 6));
            assertEquals(3, shown.stream().filter(s -> s.startsWith(free)).count());
        }
    }
}
