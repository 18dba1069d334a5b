package com.hihonor.android.thememanager.logic.recommend.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.hitop.mate.ResourceRankItemList;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.logic.recommend.ac.RecommendMoreAC;
import com.hihonor.android.thememanager.logic.recommend.ui.customview.rank.RecommendRankModel;
import com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity;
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
public class RecommendBottomFmTest {
    /**
     * Feeds: the recommend page's flow slot list carries the feed's tabs (waterfallList);
     * under the page's slots each tab is a RecommendBottomFm that loads its list from the theme
     * server (FlowSource: the rank list of the tab's slot). The first tab shows the server's popular
     * themes, most downloaded first (a placeholder card may head the feed on a phone), and ends at the
     * server's last page. A card holding more than its row shows offers "more": RecommendMoreAC lists
     * all the card's items, newest first, and a tap on one opens its preview.
     */
    @Test
    public void theRecommendPageFeedShowsTheServersListUnderItsTabs() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.onWifi();
        Intent next = TestHost.agreeAndFollow();
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            for (int i = 0; i < 30; i++) {
                TestHost.idle();
            }
            // the page's slots and then its first tab's feed come from the server
            for (long end = System.currentTimeMillis() + 12_000; feedTitles(fragments(c.get().getSupportFragmentManager())).size() < 3
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            List<Fragment> shown = fragments(c.get().getSupportFragmentManager());
            RecommendFM page = (RecommendFM) shown.stream().filter(f -> f instanceof RecommendFM).findFirst().get();
            TabLayout strip = page.requireView().findViewById(R.id.tab_layout);
            List<String> tabs = new ArrayList<>();
            for (int i = 0; i < strip.getTabCount(); i++) {
                tabs.add(((TextView) strip.getTabAt(i).getCustomView().findViewById(R.id.txt_tab)).getText().toString());
            }
            assertEquals(Arrays.asList("Themes", "Wallpapers"), tabs);
            RecommendBottomFm feed = (RecommendBottomFm) shown.stream().filter(f -> f instanceof RecommendBottomFm).findFirst().get();
            assertEquals("Themes", feed.requireArguments().getString(RecommendBottomFm.TITLE));
            RecyclerView list = feed.requireView().findViewById(R.id.recycler_view);
            assertEquals(Arrays.asList("Neon City", "Aurora", "Paper Boat"), feedTitles(shown));
            // the server's cursor -1 ends the feed: at its bottom (once the list has asked for more) the
            // list shows its end row
            for (long end = System.currentTimeMillis() + 12_000; !isShown(list.findViewById(R.id.load_more_load_end_view_seires))
                && System.currentTimeMillis() < end; ) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                TestHost.idle();
            }
            assertTrue(list.findViewById(R.id.load_more_load_end_view_seires).isShown());

            // "more" on a card holding more than it shows opens the whole card in RecommendMoreAC
            RecyclerView slots = page.requireView().findViewById(R.id.recycler_view);
            slots.scrollToPosition(slots.getAdapter().getItemCount() - 1);
            TestHost.idle();
            View card = cardTitled(slots, "New wallpapers");
            card.findViewById(R.id.grid_more).performClick();
            TestHost.idle();
            Intent more = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(RecommendMoreAC.class.getName(), more.getComponent().getClassName());
            try (ActivityController<RecommendMoreAC> m = Robolectric.buildActivity(RecommendMoreAC.class, more).setup()) {
                TestHost.idle();
                RecyclerView grid = m.get().findViewById(R.id.recommend_list);
                List<String> walls = new ArrayList<>();
                for (Object o : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
                    walls.add(((Slot) o).getTitle());
                }
                assertEquals(Arrays.asList("Amber Field", "Rose Dawn", "Harbour Blue", "Deep Forest"), walls);
                // a tap on an item (its slot names the resource) opens the item's preview, which loads it by id
                grid.getLayoutManager().findViewByPosition(1).performClick();
                TestHost.idle();
                Intent preview = shadowOf(m.get()).getNextStartedActivity();
                assertEquals(OnlineWallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
                assertEquals(200001, preview.getIntExtra("service_id", -1));
            }
        }
    }

    private static boolean isShown(View v) {
        return v != null && v.isShown();
    }

    /** The titles of the items in the first tab's feed, none while it is not shown. */
    private static List<String> feedTitles(List<Fragment> shown) {
        List<String> titles = new ArrayList<>();
        Fragment feed = shown.stream().filter(f -> f instanceof RecommendBottomFm).findFirst().orElse(null);
        RecyclerView list = feed == null || feed.getView() == null ? null : feed.getView().findViewById(R.id.recycler_view);
        if (list == null || list.getAdapter() == null) {
            return titles;
        }
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            Parcelable info = ((Slot) o).getLocalData();
            if (info instanceof ItemInfo) {
                titles.add(((ItemInfo) info).getTitle());
            }
        }
        return titles;
    }

    /** The card (a row of the recommend list) whose title is the given one. */
    private static View cardTitled(View v, String title) {
        if (v.getParent() instanceof RecyclerView) {
            TextView t = v.findViewById(R.id.grid_title);
            if (t != null && title.contentEquals(t.getText())) {
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = cardTitled(((ViewGroup) v).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<Fragment> fragments(FragmentManager fm) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            out.add(f);
            if (f.isAdded()) {
                out.addAll(fragments(f.getChildFragmentManager()));
            }
        }
        return out;
    }

    /** A rank card of the recommend page shows each item of the server's list; the first three get the badges. */
    @Test
    public void aRankCardOfFourItemsShowsThemAll() {
        List<ItemInfo> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ItemInfo item = new ItemInfo();
            item.setTitle("theme " + i);
            items.add(item);
        }
        ResourceRankItemList rank = new ResourceRankItemList();
        rank.setResType(1);
        rank.setRankListType(1);
        rank.setRankListResourceList(items);
        RecommendRankModel card = new RecommendRankModel();
        card.convert(rank, RuntimeEnvironment.getApplication());
        assertEquals(4, card.getItemList().size());
        assertEquals("theme 3", card.getItemList().get(3).getTitle());
        assertEquals(0, card.getItemList().get(3).getRankId());
    }

    /** In China a feed tab whose waterfall list came empty still sets up its page. */
    @Test
    public void aTabWithAnEmptyListSetsUp() {
        GrsHelper.INSTANCE.setChinaArea(true);
        try (ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            RecommendBottomFm tab = RecommendBottomFm.Companion.getRecommendBottomFm(1, 1, 1, "Themes", "1", new ArrayList<>(), true);
            c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            assertNotNull(tab.getView());
        }
    }
}
