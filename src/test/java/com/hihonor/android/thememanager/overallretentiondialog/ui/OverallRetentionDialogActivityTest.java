/*
 * Checks that the retention dialog activity finishes on its own when started with a bare intent
 * that carries no extras, once the user agreement is in place and queued work has run.
 */
package com.hihonor.android.thememanager.overallretentiondialog.ui;

import static org.junit.Assert.assertTrue;

import com.hihonor.android.thememanager.TestHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OverallRetentionDialogActivityTest {
    /** Retention dialogs: a retention dialog started without its config closes itself. */
    @Test
    public void withoutAConfigTheDialogCloses() throws Exception {
        // Set before the activity is built, so the flag is already in place when Robolectric
        // creates the activity.
        System.setProperty("robolectric.createActivityContexts", "true");
        TestHost.agreeAndFollow();
        try (ActivityController<OverallRetentionDialogActivity> c =
                Robolectric.buildActivity(OverallRetentionDialogActivity.class).setup()) {
            // Idles the looper so that a finish posted during setup has run before isFinishing is
            // checked.
            TestHost.idle();
            assertTrue(c.get().isFinishing());
        }
    }
}
