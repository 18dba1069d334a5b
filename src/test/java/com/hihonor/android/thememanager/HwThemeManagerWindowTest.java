/*
 * Applies system-bar insets of 80 at the top and 120 at the bottom to the home's content root and
 * checks where they land. The model's insets flag must turn true, and the shared WindowManager
 * must keep both values. The model's bottom navigation height must equal the bar's laid-out
 * height.
 */
package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.hihonor.android.thememanager.common.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HwThemeManagerWindowTest {
    /**
     * Home: the window's insets on the home reach its pages: the system bars are kept for the
     * pages and dialogs that follow them, the pages are told to measure again, and they get the bottom
     * bar's laid-out height.
     */
    @Test
    public void theWindowInsetsReachThePagesWithTheBottomBarsHeight() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        Intent next = TestHost.agreeAndFollow();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            HwThemeManagerActivity home = c.get();
            View bar = home.findViewById(R.id.navigation);
            View root = home.findViewById(R.id.rl_content_root);
            // Dispatched to rl_content_root rather than the decor view; the left and right insets
            // are 0.
            ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 80, 0, 120)).build());
            HwThemeManagerModel model = home.getModel();
            // Polled for up to 12 seconds of real time; Boolean.TRUE.equals also covers a LiveData
            // value that is still null.
            for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end
                && !Boolean.TRUE.equals(model.getWindowInsets().getValue()); ) {
                TestHost.idle();
            }
            assertEquals(Boolean.TRUE, model.getWindowInsets().getValue());
            assertEquals(120, WindowManager.INSTANCE.getWindowInsets().getValue().bottom);
            assertEquals(80, WindowManager.INSTANCE.getWindowInsets().getValue().top);
            // A height of 0 would mean the bar was never laid out, and the equality below would
            // then prove nothing.
            assertTrue(bar.getHeight() > 0);
            assertEquals(Integer.valueOf(bar.getHeight()), model.getBottomNavigationHeight().getValue());
        }
    }
}
