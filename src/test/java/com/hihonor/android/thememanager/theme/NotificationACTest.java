package com.hihonor.android.thememanager.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.CompoundButton;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationACTest {
    /**
     * Settings: the user turns the message notices switch over; the choice is kept and shown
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
            CompoundButton message = c.get().findViewById(R.id.second_switch);
            shown(message, c.get().findViewById(R.id.third_switch));
            before = message.isChecked();
            message.performClick();
            settle();
            CompoundButton push = c.get().findViewById(R.id.third_switch);
            assertFalse(push.isChecked());
            push.performClick();
            for (long end = System.currentTimeMillis() + 12_000; push.isChecked() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertFalse("push cannot be on", push.isChecked());
        }
        try (ActivityController<NotificationAC> c = Robolectric.buildActivity(NotificationAC.class).setup()) {
            shown(c.get().findViewById(R.id.second_switch));
            assertEquals(!before, ((CompoundButton) c.get().findViewById(R.id.second_switch)).isChecked());
        }
    }

    /**
     * Waits in real time until the screen shows each switch's stored state, which its model reads off
     * the main thread: only then does the screen put its listener on the switch, and a tap count.
     */
    private static void shown(CompoundButton... switches) throws Exception {
        Field listener = CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
        listener.setAccessible(true);
        for (CompoundButton s : switches) {
            for (long end = System.currentTimeMillis() + 12_000; listener.get(s) == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertNotNull("the stored state is shown", listener.get(s));
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            TestHost.idle();
        }
    }
}
