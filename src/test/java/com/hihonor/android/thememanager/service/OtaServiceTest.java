package com.hihonor.android.thememanager.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.hihonor.android.thememanager.common.ThemeHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.OtaNotificationManager;

/**
 * OTA theme prompts: after a system update, when a full-screen app is on top, the theme prompt
 * comes as a notification (ThemeChangeHelper.showDialogOrNotification); its buttons start OtaService, which
 * takes the prompt away and does what the button says.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaServiceTest {
    @Test
    public void laterButtonOfTheThemePromptTakesItAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ThemeHelper.requestPermissionArray());  // the buttons need the storage access
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        OtaNotificationManager.getInstance().sendOtaNotification(0, null);   // "theme unavailable after the update"
        assertEquals(1, shadowOf(notifications).size());
        Notification prompt = shadowOf(notifications).getNotification(1);
        assertEquals(2, prompt.actions.length);

        prompt.actions[1].actionIntent.send();                               // the user taps the second button
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OtaService.class.getName(), started.getComponent().getClassName());
        assertEquals("hihonor.intent.action.CANCLE", started.getAction());
        Robolectric.buildService(OtaService.class, started).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void unknownActionLeavesThePromptAlone() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        OtaNotificationManager.getInstance().sendOtaNotification(0, null);
        Intent unknown = new Intent(app, OtaService.class).setAction("hihonor.intent.action.UNKNOWN");
        Robolectric.buildService(OtaService.class, unknown).create().startCommand(0, 1);
        assertEquals(1, shadowOf(notifications).size());
    }
}
