package com.hihonor.android.thememanager.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CompoundButton;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationACTest {
    /**
     * Settings (JOBS 40): the user turns the message notices switch over; the choice is kept and shown
     * again the next time the screen opens. Turning push on where the push service does not answer
     * (its stand-in delivers nothing) sets the switch back off.
     */
    @Test
    public void messageChoiceIsKeptAndUnavailablePushGoesBackOff() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.agreeAndFollow();
        boolean before;
        try (ActivityController<NotificationAC> c = Robolectric.buildActivity(NotificationAC.class).setup()) {
            settle();
            CompoundButton message = c.get().findViewById(R.id.second_switch);
            before = message.isChecked();
            message.performClick();
            settle();
            CompoundButton push = c.get().findViewById(R.id.third_switch);
            assertFalse(push.isChecked());
            push.performClick();
            settle();
            assertFalse("push cannot be on", push.isChecked());
        }
        try (ActivityController<NotificationAC> c = Robolectric.buildActivity(NotificationAC.class).setup()) {
            settle();
            assertEquals(!before, ((CompoundButton) c.get().findViewById(R.id.second_switch)).isChecked());
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            TestHost.idle();
        }
    }
}
