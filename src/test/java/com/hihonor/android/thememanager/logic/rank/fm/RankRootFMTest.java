package com.hihonor.android.thememanager.logic.rank.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.entity.MateGraphicView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RankRootFMTest {
    /**
     * Rankings tab: a click on the home screen's third tab shows the rank page with its sub tabs, and the
     * first sub tab's page ranks the server's themes (resources/theme with the rank's rankListType): its
     * first rank's first item is the newest theme of the server's data.
     */
    @Test
    public void rankTabShowsItsSubTabsAndTheServersRankedThemes() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        Intent next = TestHost.agreeAndFollow();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            HwThemeManagerActivity home = c.get();
            TestHost.tapHomeTab(home, 2);
            // the rank lists come from the server (off the main thread), then the tab's page moves to its list
            for (long end = System.currentTimeMillis() + 15_000; firstTitle(home) == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            Fragment rank = home.getCurrentFragment();
            assertTrue(String.valueOf(rank), rank instanceof RankRootFM);
            View tabs = rank.requireView().findViewById(R.id.sub_tabs);
            assertTrue(tabs.getHeight() > 0);
            assertTrue(ViewText.of(tabs).toString(), ViewText.of(tabs).containsAll(List.of("Themes", "Fonts", "Wallpapers")));
            assertEquals("Paper Boat", firstTitle(home));
        }
    }

    /** The title of the first item of the first rank that the shown rank page lists, or null. */
    private static String firstTitle(HwThemeManagerActivity home) {
        Fragment rank = home.getCurrentFragment();
        View page = rank instanceof RankRootFM ? rank.getView() : null;
        RecyclerView ranks = page == null ? null : page.findViewById(R.id.recycler_view);
        View first = ranks == null || ranks.getChildCount() == 0 ? null : ranks.getChildAt(0);
        RecyclerView items = first == null ? null : first.findViewById(R.id.item_rank_rcv);
        if (items == null || items.getChildCount() == 0 || !(items.getChildAt(0) instanceof MateGraphicView)) {
            return null;
        }
        return ((MateGraphicView) items.getChildAt(0)).onMateTitle().getText().toString();
    }
}
