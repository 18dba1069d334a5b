/*
 * Opens MagazineDetailActivity twice against the local theme server. The first intent names a
 * picture id the server lacks, and the activity is expected to finish. The second names a known
 * id, and the server's title and text are expected on screen. Both intents share all other extras,
 * so each result depends only on the server's answer for the id. Each wait loop idles the main
 * looper until its condition holds or 12 seconds pass.
 */
package com.hihonor.android.thememanager.magazine.display.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MagazineDetailActivityTest {
    /**
     * Magazine lock screen: a lock-screen picture's link opens its detail page with the
     * server's title and text; a link to a picture the server no longer has tells the user and closes.
     */
    @Test
    public void detailShowsTheServersPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.agreeAndFollow();
        // Except for the id, these extras match the second intent below.
        Intent stale = new Intent(app, MagazineDetailActivity.class).putExtra("magazine_link_id", "mg999")
                .putExtra("magazine_link_title", "01").putExtra("magazine_link_remote_type", "59")
                .putExtra("magazine_link_from_page", "third_page");
        try (ActivityController<MagazineDetailActivity> c = Robolectric.buildActivity(MagazineDetailActivity.class, stale).setup()) {
            // Polls for finishing instead of idling a fixed number of times, since the finish
            // comes only after the server's answer.
            for (long end = System.currentTimeMillis() + 12_000; !c.get().isFinishing() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertTrue("a picture the server doesn't have closes the page", c.get().isFinishing());
        }
        Intent open = new Intent(app, MagazineDetailActivity.class).putExtra("magazine_link_id", "mg002")
                .putExtra("magazine_link_title", "01").putExtra("magazine_link_remote_type", "59")
                .putExtra("magazine_link_from_page", "third_page");
        try (ActivityController<MagazineDetailActivity> c = Robolectric.buildActivity(MagazineDetailActivity.class, open).setup()) {
            // Twenty-five fixed idle passes run before the text poll starts.
            for (int i = 0; i < 25; i++) {
                TestHost.idle();
            }
            for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(c.get().getWindow().getDecorView()).contains("A quiet walk under tall pines.")
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            // Collects all the text on screen; its toString is the assertion message, so a failure
            // prints what was shown.
            List<String> shown = ViewText.of(c.get().getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("Pine trail"));
            assertTrue(shown.toString(), shown.contains("A quiet walk under tall pines."));
        }
    }
}
