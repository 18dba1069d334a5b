package com.hihonor.android.thememanager.logic.browse.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.ViewText;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.logic.browse.fragment.BrowseHistoryListFragment;
import com.hihonor.android.thememanager.logic.trialhistory.ac.TrialHistoryActivity;
import com.hihonor.android.thememanager.logic.trialhistory.fragment.TrialHistoryListFragment;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryActivityTest {
    /**
     * Browse and trial history: the Mine tab's entries open the two history pages; each puts its
     * list in the blur pattern's content and, for a user who has browsed and tried nothing, shows the
     * empty state under its title.
     */
    @Test
    public void historyPagesOpenWithTheirEmptyState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        themeserver.ThemeServer.start(app);
        TestHost.accountApp();
        TestHost.onWifi();
        TestHost.agreeAndFollow();

        // the entries are started from the Mine tab's screen
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeHelper.startBrowseHistoryActivity(mine);
        Activity browse = open(mine, BrowseHistoryActivity.class);
        assertTrue(((BrowseHistoryActivity) browse).getSupportFragmentManager()
            .findFragmentById(R.id.fragment_container_div) instanceof BrowseHistoryListFragment);
        assertEquals(Arrays.asList(app.getString(R.string.empty_member_records), app.getString(R.string.browse_history)),
            ViewText.of(browse.getWindow().getDecorView()));

        ThemeHelper.startTrilaHistoryActivity(mine);
        Activity trial = open(mine, TrialHistoryActivity.class);
        assertTrue(((TrialHistoryActivity) trial).getSupportFragmentManager()
            .findFragmentById(R.id.fragment_container_div) instanceof TrialHistoryListFragment);
        assertEquals(Arrays.asList(app.getString(R.string.empty_member_records), app.getString(R.string.trial_history)),
            ViewText.of(trial.getWindow().getDecorView()));
    }

    private static Activity open(Activity caller, Class<? extends Activity> page) throws InterruptedException {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(page, started).setup().get();
        // the list asks the server (its own thread) and shows the empty state once the answer comes
        String empty = a.getString(R.string.empty_member_records);
        for (long end = System.currentTimeMillis() + 12_000; !ViewText.of(a.getWindow().getDecorView()).contains(empty) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        return a;
    }
}
