/*
 * Walks the search flow against the theme server. doSearch from a bare activity records a
 * SearchActivity intent, and that activity is built from it. Its hot-word view is polled until it
 * shows more than four texts, and the first word is tapped to reach a result page whose texts are
 * checked. The same search box then submits an empty query, which must start nothing, and
 * "aurora", whose results must hold Aurora and not Neon City. Robolectric only records starts, so
 * each result page is built from the intent read back from the shadow.
 */
package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import com.hihonor.android.thememanager.search.SearchResultActivity;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.SearchHelper;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Search: a screen's search box opens SearchActivity for themes (SearchHelper.doSearch);
     * it shows the server's hot search words for themes, the word finding the most downloads first;
     * tapping one opens the results for it. An empty word searches nothing; a typed word opens the
     * results, which show the server's items whose names hold the word and no others.
     */
    @Test
    public void aTypedWordShowsTheServersMatchingItems() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        // The plain activity is only a launch point: doSearch's start is read back from its
        // shadow, not opened.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHelper.doSearch(from, "", 1, -1);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        try (ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, open).setup()) {
            // the hot words come from the theme server (its own thread): bounded in real time
            ViewGroup hot = null;
            // Stops once the view is shown with more than four texts, enough for the two
            // rank-and-word pairs compared below, or after 12 real seconds.
            for (long end = System.currentTimeMillis() + 12_000; !(hot != null && hot.isShown() && ViewText.of(hot).size() > 4)
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                hot = c.get().findViewById(R.id.hot_search_rank_view);
            }
            List<String> words = ViewText.of(hot);
            assertTrue(words.toString(), hot.isShown() && words.size() > 4);
            // The texts alternate rank and word, so the first four are rank 1 "night" and rank 2
            // "Neon City".
            assertEquals("a word of two themes ranks first", Arrays.asList("1", "night", "2", "Neon City"), words.subList(0, 4));
            // Tapping the first child, the "night" entry, records a start whose keyWord extra
            // carries that word.
            hot.getChildAt(0).performClick();
            TestHost.idle();
            Intent tapped = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("night", tapped.getStringExtra("keyWord"));
            try (ActivityController<SearchResultActivity> r = Robolectric.buildActivity(SearchResultActivity.class, tapped).setup()) {
                // Thirty fixed idle passes let the result page's start-up work settle before the
                // time-bounded wait.
                for (int i = 0; i < 30; i++) {
                    TestHost.idle();
                }
                // Waits until both themes holding "night" are on screen; Paper Boat must then be
                // absent.
                for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(r.get().getWindow().getDecorView()).containsAll(List.of("Aurora", "Neon City"))
                    && System.currentTimeMillis() < end; ) {
                    TestHost.idle();
                }
                List<String> found = ViewText.of(r.get().getWindow().getDecorView());
                assertTrue(found.toString(), found.contains("Aurora") && found.contains("Neon City"));
                assertFalse(found.toString(), found.contains("Paper Boat"));
            }

            HwSearchView box = c.get().findViewById(R.id.slot_frame);
            // setQuery with submit true acts as pressing search; with the empty word no start may
            // be recorded.
            box.setQuery("", true);
            TestHost.idle();
            assertNull("an empty word searches nothing", shadowOf(c.get()).getNextStartedActivity());

            box.setQuery("aurora", true);
            // Ten idle passes give the submitted query time to start the result page before its
            // intent is read.
            for (int i = 0; i < 10; i++) {
                TestHost.idle();
            }
            Intent results = shadowOf(c.get()).getNextStartedActivity();
            assertNotNull(results);
            assertEquals("aurora", results.getStringExtra("keyWord"));
            try (ActivityController<SearchResultActivity> r = Robolectric.buildActivity(SearchResultActivity.class, results).setup()) {
                for (int i = 0; i < 30; i++) {
                    TestHost.idle();
                }
                for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(r.get().getWindow().getDecorView()).contains("Aurora")
                    && System.currentTimeMillis() < end; ) {
                    TestHost.idle();
                }
                List<String> shown = ViewText.of(r.get().getWindow().getDecorView());
                assertTrue(shown.toString(), shown.contains("Aurora"));
                // Neon City must be absent, so the results hold only names containing the word;
                // the lowercase query still finds "Aurora".
                assertFalse(shown.toString(), shown.contains("Neon City"));
            }
        }
    }
}
