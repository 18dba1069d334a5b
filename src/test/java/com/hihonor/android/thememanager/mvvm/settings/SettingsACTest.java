package com.hihonor.android.thememanager.mvvm.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.theme.AboutActivity;
import com.hihonor.android.thememanager.theme.NotificationAC;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsACTest {
    /** Settings (JOBS 40): the settings screen opens its notification screen and About from its rows. */
    @Test
    public void rowsOpenNotificationsAndAbout() throws Exception {
        try (ActivityController<SettingsAC> c = Robolectric.buildActivity(SettingsAC.class).setup()) {
            TestHost.idle();
            SettingsAC ac = c.get();
            ac.findViewById(R.id.settings_notification).performClick();
            Intent next = shadowOf(ac).getNextStartedActivity();
            assertEquals(NotificationAC.class.getName(), next.getComponent().getClassName());
            ac.findViewById(R.id.settings_about).performClick();
            next = shadowOf(ac).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
