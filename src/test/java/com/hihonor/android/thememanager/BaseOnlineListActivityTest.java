/*
 * Covers three browse error paths against ThemeServer, each reached by starting a screen with the
 * intent that a navigator call or a link produces. The category list and the ranking are built
 * from the intent captured from the launching activity. Each is idled thirty passes, then polled
 * for up to twelve seconds until its empty-state text appears, and its visible text is then
 * compared in full. Last, a view link goes to ThirdApiActivity, which is polled while the
 * agreement dialog is accepted whenever it shows, and the screen it starts must be the home
 * activity.
 */
package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseOnlineListActivityTest {
    /**
     * Browse error paths: a category list the server holds nothing for (BaseOnlineListActivity)
     * and a ranking of a type it holds nothing of (SubRankingManagerActivity: live wallpapers) each show
     * their type's empty page, the ranking's loading dialog gone; a Settings link for official picks of a
     * type without an official page (fonts) opens the home screen instead.
     */
    @Test
    public void emptyListsShowTheirEmptyPageAndAnOfficialLinkWithoutAPageOpensHome() throws Exception {
        // Server, primary storage, Wi-Fi and an agreed first start are all set up before any
        // screen opens.
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.agreeAndFollow();
        // A bare activity serves as the launcher. Each navigator call below leaves its intent in
        // from's queue of started activities, and getNextStartedActivity reads it back once.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // Asks for a category id the server holds no entries for, under the title "Nothing", so
        // the list must end empty.
        ThemeNavigator.startResSortListActivity(from, "Nothing", 1, "no-such-category");
        try (ActivityController<BaseOnlineListActivity> c =
                Robolectric.buildActivity(BaseOnlineListActivity.class, shadowOf(from).getNextStartedActivity()).setup()) {
            // Thirty idle passes first let the work posted during setup run. The bounded loop
            // below then waits in real time for the server's reply.
            for (int i = 0; i < 30; i++) {
                TestHost.idle();
            }
            for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(c.get().getWindow().getDecorView()).contains(c.get().getString(R.string.empty_state_no_themes))
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            // The exact list requires that only the empty message and the title are shown: no
            // items and no loading text.
            assertEquals(List.of(c.get().getString(R.string.empty_state_no_themes), "Nothing"),
                ViewText.of(c.get().getWindow().getDecorView()));
        }

        ThemeNavigator.startSubRankingListActivity(from, "5", "1");
        try (ActivityController<SubRankingManagerActivity> c =
                Robolectric.buildActivity(SubRankingManagerActivity.class, shadowOf(from).getNextStartedActivity()).setup()) {
            for (int i = 0; i < 30; i++) {
                TestHost.idle();
            }
            // Only the fragment container is read, so the page's toolbar and tabs do not count.
            for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(c.get().findViewById(R.id.sub_ranking_fragment_container)).contains(c.get().getString(R.string.empty_state_no_live_wallpapers))
                && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertEquals(List.of(c.get().getString(R.string.empty_state_no_live_wallpapers)),
                ViewText.of(c.get().findViewById(R.id.sub_ranking_fragment_container)));
            // The latest dialog is taken to be the ranking's loading dialog, and it must be
            // dismissed once the empty page shows.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }

        Intent view = new Intent(Intent.ACTION_VIEW,
            Uri.parse("hnt://www.vendor.example/theme?remoteType=1036&resType=4&from=setting"));
        Intent open = null;
        try (ActivityController<ThirdApiActivity> c = Robolectric.buildActivity(ThirdApiActivity.class, view).setup()) {
            // Ends on whichever comes first: a started screen, the link page finishing, or twelve
            // seconds.
            for (long end = System.currentTimeMillis() + 12_000; open == null && !c.get().isFinishing() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                open = shadowOf(c.get()).getNextStartedActivity();
                // the link check may ask for the agreement again (no AMS server here): the user agrees
                Dialog asked = TestHost.agreementShown();
                // The agreement is accepted only while nothing has been started yet.
                if (open == null && asked != null) {
                    TestHost.agree(asked);
                }
            }
        }
        assertEquals(HwThemeManagerActivity.class.getName(), open.getComponent().getClassName());
    }
}
