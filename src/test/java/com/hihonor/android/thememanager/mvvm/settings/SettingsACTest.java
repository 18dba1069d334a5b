/*
 * Drives the settings screen by clicking its rows and reading, from the activity's shadow, the
 * Intent each click starts. The first test needs only the built activity. The second starts the
 * theme server and agrees to the app's terms before building it. It then checks the web,
 * expand-business, personal and magazine pages, and a push switch that falls back off.
 */
package com.hihonor.android.thememanager.mvvm.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import com.hihonor.android.thememanager.magazine.display.activity.MagazineTabListActivity;
import com.hihonor.android.thememanager.theme.AboutActivity;
import com.hihonor.android.thememanager.theme.ExpandBusinessAC;
import com.hihonor.android.thememanager.theme.PersonalAC;
import com.hihonor.android.thememanager.theme.NotificationAC;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsACTest {
    /** Settings: the settings screen opens its notification screen and About from its rows. */
    @Test
    public void rowsOpenNotificationsAndAbout() throws Exception {
        // Try-with-resources closes the controller at the end, so the activity does not outlive
        // the test.
        try (ActivityController<SettingsAC> c = Robolectric.buildActivity(SettingsAC.class).setup()) {
            TestHost.idle();
            SettingsAC ac = c.get();
            ac.findViewById(R.id.settings_notification).performClick();
            // getNextStartedActivity hands back and drops the oldest started Intent, so reading it
            // right after each click pairs that click with its own page.
            Intent next = shadowOf(ac).getNextStartedActivity();
            assertEquals(NotificationAC.class.getName(), next.getComponent().getClassName());
            ac.findViewById(R.id.settings_about).performClick();
            next = shadowOf(ac).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Settings: the rows of the click hubs. The collection list opens its agreement page,
     * more services and the privacy settings their screens, the magazine row the magazine; turning
     * push on where the push service does not answer sets the switch back off.
     */
    @Test
    public void hubRowsOpenTheirPagesAndPushGoesBackOff() throws Exception {
        // Both are set up before the activity is built, so the screen starts with the server
        // reachable and the agreement given.
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.agreeAndFollow();
        try (ActivityController<SettingsAC> c = Robolectric.buildActivity(SettingsAC.class).setup()) {
            TestHost.idle();
            SettingsAC ac = c.get();
            ac.findViewById(R.id.settings_collect_list).performClick();
            Intent next = shadowOf(ac).getNextStartedActivity();
            assertEquals(WebAC.class.getName(), next.getComponent().getClassName());
            // The agreement page must be a WebAC whose URL carries agrNo=1375.
            assertTrue(next.getStringExtra("web_intent_url").contains("agrNo=1375"));
            ac.findViewById(R.id.settings_expand_business).performClick();
            assertEquals(ExpandBusinessAC.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
            ac.findViewById(R.id.settings_personal).performClick();
            assertEquals(PersonalAC.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
            // ARouter runs its interceptors on its own thread before it starts the page.
            ac.findViewById(R.id.settings_magazine).performClick();
            // Reset so that the loop below polls until the magazine start shows up or 12 seconds
            // of real time pass.
            next = null;
            for (long end = System.currentTimeMillis() + 12_000; next == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                next = shadowOf(ac).getNextStartedActivity();
            }
            assertEquals(MagazineTabListActivity.class.getName(), next.getComponent().getClassName());

            CompoundButton push = ac.findViewById(R.id.settings_push_switch);
            // The switch must start off; otherwise the final check could pass without the switch
            // ever having moved.
            assertFalse(push.isChecked());
            push.performClick();
            // The click turns the switch on. The loop idles until the app sets it back off or the
            // 12 seconds run out, and the assertion below tells the two apart.
            for (long end = System.currentTimeMillis() + 12_000; push.isChecked() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertFalse("push cannot be on", push.isChecked());
        }
    }
}
