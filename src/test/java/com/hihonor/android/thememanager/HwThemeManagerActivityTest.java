package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import com.hihonor.android.thememanager.logic.category.fm.SortRootFragment;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HwThemeManagerActivityTest {
    /**
     * Home: once agreed, the page hands on to the home screen, which shows one bottom tab a
     * page of the theme server's tab config, the first with the server's slots; a click on a tab shows its page.
     */
    @Test
    public void homeShowsItsBottomTabsAndAClickSwitchesThePage() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        Intent next = TestHost.agreeAndFollow();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            HwThemeManagerActivity home = c.get();
            ViewGroup bar = home.findViewById(R.id.navigation);
            // the tab config and the slots come from the theme server (its own thread): bounded in real time
            for (long end = System.currentTimeMillis() + 12_000; !(bar.getChildCount() == 4 && home.findViewById(R.id.fm_recommend_root_pager) != null
                && ViewText.of(home.findViewById(R.id.fm_recommend_root_pager)).contains("Popular themes"))
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            List<String> tabs = new ArrayList<>();
            for (int i = 0; i < bar.getChildCount(); i++) {
                tabs.add(String.join("", ViewText.of(bar.getChildAt(i))));
            }
            assertEquals(Arrays.asList(home.getString(R.string.main_tab_recommend), home.getString(R.string.main_tab_category),
                home.getString(R.string.main_tab_ranking), home.getString(R.string.main_tab_mine)), tabs);
            assertTrue(home.getCurrentFragment() instanceof RecommendRootFM);
            // the recommend page lists its first tab's slots as the theme server gives them (page 1100)
            assertTrue(ViewText.of(home.findViewById(R.id.fm_recommend_root_pager)).contains("Popular themes"));

            bar.getChildAt(1).performClick();
            TestHost.idle();
            assertTrue(home.getCurrentFragment() instanceof SortRootFragment);
        }
    }
}
