package com.hihonor.android.thememanager.logic.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LabelTabActivityTest {
    /**
     * Categories and tags: on the home screen's category tab the themes page lists the server's
     * tag groups (queryTagList) at its side; a click on the first group's first tag opens LabelTabActivity
     * for that group, which shows the group's tags as tabs and, on the clicked tag's page, the server's
     * themes carrying that tag.
     */
    @Test
    public void aTagOfTheCategoryTabListsTheThemesCarryingIt() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.onWifi();
        Intent next = TestHost.agreeAndFollow();
        Intent open;
        try (ActivityController<HwThemeManagerActivity> c = Robolectric.buildActivity(HwThemeManagerActivity.class, next).setup()) {
            TestHost.tapHomeTab(c.get(), 1);
            // the themes page asks the server for its tags (its own thread) and shows them 100 ms after they come
            for (long end = System.currentTimeMillis() + 12_000; (c.get().getCurrentFragment() == null || c.get().getCurrentFragment().getView() == null
                || !ViewText.of(c.get().getCurrentFragment().getView()).containsAll(List.of("Style", "Colour")))
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            List<String> shown = ViewText.of(c.get().getCurrentFragment().getView());
            assertTrue(shown.toString(), shown.containsAll(List.of("Style", "Colour")));
            RecyclerView tags = c.get().getCurrentFragment().getView().findViewById(R.id.recycler_view);
            assertEquals(3, tags.getAdapter().getItemCount());
            tags.getChildAt(0).performClick();
            TestHost.idle();
            open = shadowOf(c.get()).getNextStartedActivity();
        }
        assertEquals(LabelTabActivity.class.getName(), open.getComponent().getClassName());
        try (ActivityController<LabelTabActivity> l = Robolectric.buildActivity(LabelTabActivity.class, open).setup()) {
            for (int i = 0; i < 30; i++) {
                TestHost.idle();
            }
            // the tabs come with the page; the clicked tag's themes come from the server (its own thread)
            for (long end = System.currentTimeMillis() + 12_000; (!ViewText.of(l.get().getWindow().getDecorView()).containsAll(List.of("Style", "Calm", "Bright", "Dark"))
                || titles(l.get().findViewById(R.id.res_list_fragment_recycler_view)).size() < 2) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            List<String> shown = ViewText.of(l.get().getWindow().getDecorView());
            assertEquals(List.of("Style", "Calm", "Bright", "Dark"), shown.subList(0, 4));
            assertEquals(List.of("Aurora", "Paper Boat"), titles(l.get().findViewById(R.id.res_list_fragment_recycler_view)));
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_name);
            if (name != null) {
                titles.add(name.getText().toString());
            }
        }
        return titles;
    }
}
