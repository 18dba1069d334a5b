/*
 * Drives a designer page against the test theme server. After storage and the user's agreement are
 * set up, it opens DesignerMainActivity for designer d01. It then idles until the profile text
 * appears among the texts in the window, and checks which names are shown.
 */
package com.hihonor.android.thememanager.designer.ui;

import static org.junit.Assert.assertFalse;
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
public class DesignerMainActivityTest {
    /**
     * Designer pages: a resource's designer link opens DesignerMainActivity with the
     * designer's id; the page asks the server for that designer and shows their name and profile.
     */
    @Test
    public void designerPageShowsTheDesignerAndTheirWorks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.primaryStorage();
        TestHost.agreeAndFollow();
        Intent open = new Intent(app, DesignerMainActivity.class).putExtra(DesignerMainActivity.DESIGNER_ID, "d01");
        try (ActivityController<DesignerMainActivity> c = Robolectric.buildActivity(DesignerMainActivity.class, open).setup()) {
            // Twenty-five fixed idle passes let the first loads settle. The poll below then waits
            // up to 12 seconds for the profile text.
            for (int i = 0; i < 25; i++) {
                TestHost.idle();
            }
            for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(c.get().getWindow().getDecorView()).contains("Quiet colours and night skies.")
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            List<String> shown = ViewText.of(c.get().getWindow().getDecorView());
            // Passing shown.toString() as the message prints every text found, so a failure shows
            // what the page held instead.
            assertTrue(shown.toString(), shown.contains("Northlight Studio"));
            assertTrue(shown.toString(), shown.contains("Quiet colours and night skies."));
            assertFalse(shown.toString(), shown.contains("Pixel Harbour"));
        }
    }
}
