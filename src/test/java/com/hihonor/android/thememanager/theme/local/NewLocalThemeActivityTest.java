package com.hihonor.android.thememanager.theme.local;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.mvvm.download.MyDownloadRootFM;
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewLocalThemeActivityTest {
    /**
     * Download manager: a theme downloaded from its preview page is listed on the themes tab of
     * the user's downloads (NewLocalThemeActivity hosting MyDownloadRootFM), opened as ThemeHelper opens it.
     */
    @Test
    public void aDownloadedThemeIsListedInTheDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.systemServices();
        themeserver.ThemeServer.start(app);
        TestHost.agreeAndFollow();

        Intent preview = new Intent(app, OnlineThemePreviewActivity.class).putExtra("resType", 1).putExtra("service_id", 100001);
        OnlineThemePreviewActivity page = Robolectric.buildActivity(OnlineThemePreviewActivity.class, preview).setup().get();
        // the page loads the theme from the server; its buttons' state is set as it shows it
        for (long end = System.currentTimeMillis() + 12_000; page.getMItemInfo() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        page.findViewById(R.id.for_download).performClick();
        for (long end = System.currentTimeMillis() + 12_000; !page.getMItemInfo().isDownloaded() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertTrue(page.getMItemInfo().isDownloaded());

        ThemeHelper.startLocalResActivity(page);
        Intent downloads = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        try (ActivityController<NewLocalThemeActivity> c = Robolectric.buildActivity(NewLocalThemeActivity.class, downloads).setup()) {
            // the tab reads the installed themes off the main thread
            for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(c.get().getWindow().getDecorView()).contains(page.getMItemInfo().title)
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            List<Fragment> fragments = c.get().getSupportFragmentManager().getFragments();
            assertTrue(fragments.get(0) instanceof MyDownloadRootFM);
            // the themes tab lists the downloaded theme in place of its empty state
            List<String> shown = ViewText.of(c.get().getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains(page.getMItemInfo().title));
            assertTrue(!shown.contains(c.get().getString(R.string.empty_state_no_themes)));
        }
    }
}
