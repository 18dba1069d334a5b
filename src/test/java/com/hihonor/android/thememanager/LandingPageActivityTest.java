package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.JobSystem.class)
public class LandingPageActivityTest {
    /**
     * Landing page: opened as OfflineAC reopens it (a plain Intent), after the agreement, it
     * holds its list with the local-themes entry at its head and, once the theme scan that the start
     * enqueued (PageModel.onPreload, with the system app's all-files access) has run, the theme
     * server's slots of page 2305 and the tabs of its feed; a click on the head opens the local themes.
     */
    @Test
    public void landingPageShowsItsSlotsAndTheLocalThemesEntryThatOpensThem() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        // the phone's theme app (a system app) holds all-files access, which the start's theme scan asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        TestHost.agreeAndFollow();
        TestHost.runJobs();   // the system runs the scan job (ThemeService), which posts the sticky ScanThemeFinishMsg
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class);
        try (ActivityController<LandingPageActivity> c = Robolectric.buildActivity(LandingPageActivity.class, intent).setup()) {
            RecyclerView list = c.get().findViewById(R.id.mtLinkTop);
            // page 2305's theme grid with the catalog's three themes
            List<String> shown = ViewText.of(list);
            for (long end = System.currentTimeMillis() + 12_000; !shown.contains("Paper Boat") && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                Thread.sleep(100);
                shown = ViewText.of(list);
            }
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Campaign themes", "Neon City", "Aurora", "Paper Boat")));
            // the page's flow slot carries the feed's tabs (waterfallList), shown under the list
            assertEquals(Arrays.asList("Themes", "Wallpapers"), ViewText.of(c.get().findViewById(R.id.tab_layout)));
            // the list's head is the local-themes entry
            TextView head = (TextView) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().getChildAt(0);
            assertEquals(c.get().getString(R.string.local_theme), head.getText().toString());
            head.performClick();
            assertEquals(NewLocalThemeActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
