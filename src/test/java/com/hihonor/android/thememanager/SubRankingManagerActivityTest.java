package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SubRankingManagerActivityTest {
    /**
     * Rankings: a preview's rank link opens SubRankingManagerActivity for the themes' popular
     * list (ThemeNavigator.startSubRankingListActivity); the page shows the list once loaded, its
     * header names the rank with its count of works and their downloads together, and the items
     * come in the server's order, most downloaded first; the back arrow closes the page.
     */
    @Test
    public void thePopularThemesListShowsTheServersRanking() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeNavigator.startSubRankingListActivity(from, "1", "1");
        Intent open = shadowOf(from).getNextStartedActivity();
        // a phone's touch mode: else the list, focusable, hands focus to its first card when the data
        // comes (RecyclerView.recoverFocusFromState) and scrolls that card to the top, past the header
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        try (ActivityController<SubRankingManagerActivity> c = Robolectric.buildActivity(SubRankingManagerActivity.class, open).setup()) {
            View list = c.get().findViewById(R.id.sub_ranking_fragment_container);
            List<String> titles = new ArrayList<>();
            List<String> shown = List.of();
            // the list loads from the server's stand-in (its own thread): bounded in real time
            for (long end = System.currentTimeMillis() + 12_000; (titles.size() < 3 || !shown.contains("4690"))
                    && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                titles.clear();
                RecyclerView rv = list.findViewById(R.id.recycler_view);
                if (rv != null && rv.getAdapter() != null) {
                    for (Object slot : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
                        titles.add(((ItemSlot) slot).getInfo().getTitle());
                    }
                }
                shown = ViewText.of(c.get().getWindow().getDecorView());
            }
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(List.of("Neon City", "Aurora", "Paper Boat"), titles);
            // the header with the rank's figures heads the list
            assertTrue(shown.toString(), shown.contains("Popular"));
            assertTrue(shown.toString(), shown.contains("3"));
            assertTrue(shown.toString(), shown.contains("4690"));
            // the tool bar's back arrow closes the page
            View back = ReflectionHelpers.getField(c.get().findViewById(R.id.sub_ranking_toolbar), "mNavButtonView");
            back.performClick();
            assertTrue(c.get().isFinishing());
        }
    }
}
