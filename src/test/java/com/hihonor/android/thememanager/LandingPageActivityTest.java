package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {
    /**
     * Landing page (JOBS 4): opened as OfflineAC reopens it (a plain Intent), after the agreement, it
     * holds its list with the local-themes entry at its head; a click there opens the local themes.
     */
    @Test
    public void landingPageShowsTheLocalThemesEntryThatOpensThem() throws Exception {
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.primaryStorage();
        TestHost.agreeAndFollow();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class);
        try (ActivityController<LandingPageActivity> c = Robolectric.buildActivity(LandingPageActivity.class, intent).setup()) {
            for (int i = 0; i < 10; i++) {
                TestHost.idle();
            }
            RecyclerView list = c.get().findViewById(R.id.mtLinkTop);
            // the list's head is the local-themes entry (it waits under the loading view until the
            // app's theme scan hands the page its data)
            TextView head = (TextView) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().getChildAt(0);
            assertEquals(c.get().getString(R.string.local_theme), head.getText().toString());
            head.performClick();
            assertEquals(NewLocalThemeActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
