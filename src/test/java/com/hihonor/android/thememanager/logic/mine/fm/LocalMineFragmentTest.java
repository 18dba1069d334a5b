package com.hihonor.android.thememanager.logic.mine.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocalMineFragmentTest {
    /**
     * Mine tab (JOBS 29): a click on the home screen's mine tab shows the Mine page; signed out, its
     * account card offers sign-in; its first top entry (the user's downloads, no sign-in needed) opens
     * the local resources screen.
     */
    @Test
    public void mineTabOffersSignInAndOpensTheDownloads() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        Intent next = TestHost.agreeAndFollow();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            HwThemeManagerActivity home = c.get();
            for (int i = 0; i < 15; i++) {
                TestHost.idle();
            }
            ViewGroup bar = home.findViewById(R.id.navigation);
            bar.getChildAt(3).performClick();
            for (int i = 0; i < 10; i++) {
                TestHost.idle();
            }
            Fragment mine = home.getCurrentFragment();
            assertTrue(mine instanceof LocalMineFragment);
            TextView name = mine.requireView().findViewById(R.id.user_name);
            assertEquals(home.getString(R.string.mine_userinfo_description_two), name.getText().toString());

            RecyclerView entries = mine.requireView().findViewById(R.id.first_recycler);
            assertEquals(4, entries.getAdapter().getItemCount());
            while (shadowOf(home).getNextStartedActivity() != null) {
                TestHost.idle();
            }
            entries.getChildAt(0).performClick();
            TestHost.idle();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(NewLocalThemeActivity.class.getName(), opened.getComponent().getClassName());
        }
    }
}
