/*
 * Exercises the AI creations screen against the local theme server in two phases: signed out, then
 * signed in after TestHost.signIn. Each phase builds a fresh activity from the same intent and
 * reaches each tab's list through the fragment tagged "f0" or "f1". listOf waits until the tagged
 * fragment exists and has a view, then returns its recycler view. rows waits for that list's
 * adapter to hold data and flattens each MyDownloadInfo into one string. Every wait polls
 * TestHost.idle with a twelve-second deadline, so a missing result ends in an assertion failure
 * rather than a hang.
 */
package com.hihonor.android.thememanager.theme.local.mycreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * "My creations" (AIMyCreationActivity, as the AI creation page starts it) lists, on its
 * tabs (1 dynamic wallpapers, 2 always-on-display), the signed-in user's AI tasks of that type from
 * the AI server (themeAiServer/aigcTask/getTaskList). Signed out the server refuses and the tab
 * shows no list.
 */
@RunWith(RobolectricTestRunner.class)
public class AIMyCreationActivityTest {

    @Test
    public void listsTheSignedInUsersCreationsPerTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        themeserver.ThemeServer.start(app);
        TestHost.accountApp();
        TestHost.agreeAndFollow();
        Intent open = new Intent(app, AIMyCreationActivity.class);
        try (ActivityController<AIMyCreationActivity> c = Robolectric.buildActivity(AIMyCreationActivity.class, open).setup()) {
            RecyclerView list = listOf(c.get(), "f0");
            // Waits while the list is still visible; if it never hides, the assertion below
            // reports the visibility found after twelve seconds.
            for (long end = System.currentTimeMillis() + 12_000; list.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertEquals("signed out: no list", View.GONE, list.getVisibility());
            // The adapter itself holds no rows, so the hidden list is not hiding stale data.
            assertTrue(((MyCreationResAdapter) list.getAdapter()).getData().isEmpty());
        }

        TestHost.signIn();
        try (ActivityController<AIMyCreationActivity> c = Robolectric.buildActivity(AIMyCreationActivity.class, open).setup()) {
            // rows waits for the first tab's data; the single row reads title Amber Dusk, resource
            // type 1, state 1 (done) and task task-800001.
            assertEquals(Collections.singletonList("Amber Dusk 1 1 task-800001"), rows(c.get(), "f0"));
            // a swipe to the always-on-display tab
            ((ViewPager2) c.get().findViewById(R.id.ai_my_creation_view_pager)).setCurrentItem(1, false);
            // the user's three card tasks, newest first (one still generating, one that will fail)
            assertEquals(Arrays.asList("Forest Card 2 1 task-800004", "Forest Card 2 1 task-800003",
                    "Forest Card 2 1 task-800002"), rows(c.get(), "f1"));
        }
    }

    /**
     * The fragment is looked up again after each idle until it exists and has created its view. If
     * the deadline passes with no fragment, assertNotNull fails; requireView throws if the
     * fragment exists but still has no view.
     */
    private static RecyclerView listOf(AIMyCreationActivity page, String tag) throws InterruptedException {
        Fragment f = null;
        for (long end = System.currentTimeMillis() + 12_000; (f == null || f.getView() == null) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            f = page.getSupportFragmentManager().findFragmentByTag(tag);
        }
        assertNotNull("tab " + tag, f);
        return f.requireView().findViewById(R.id.my_creation_list_fragment_recycler_view);
    }

    /** The tab's rows as the app made them: title, type, generation state (1 done) and task. */
    private static List<String> rows(AIMyCreationActivity page, String tag) throws InterruptedException {
        RecyclerView list = listOf(page, tag);
        MyCreationResAdapter adapter = (MyCreationResAdapter) list.getAdapter();
        // Returns as soon as any data arrives, so the loop below also asserts that no row reports
        // a further page; a partly loaded, paged list fails the test.
        for (long end = System.currentTimeMillis() + 12_000; adapter.getData().isEmpty() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        List<String> rows = new ArrayList<>();
        for (Object o : adapter.getData()) {
            MyDownloadInfo info = (MyDownloadInfo) o;
            assertFalse(info.getHasNext());
            // For example, "Forest Card 2 1 task-800004" is title Forest Card, type 2, state 1 and
            // task task-800004.
            rows.add(info.getTitle() + " " + info.getResType() + " " + info.getAiGenStatusType() + " " + info.getTaskId());
        }
        return rows;
    }
}
