package com.hihonor.android.thememanager.message.modeImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.mvvm.settings.SettingsAC;
import com.hihonor.hm.msgcenter.MsgCenterManager;
import com.hihonor.hm.msgcenterview.MsgCenterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterModelTest {
    /**
     * Message center (JOBS 41): the Mine tab's message entry (MessageCenterModel.startActivity) first asks
     * for sign-in (the account app's stand-in signs its user in), then opens the message center, which
     * lists what the app holds: nothing, as the push stand-in delivers nothing.
     */
    @Test
    public void messagesAskForSignInThenOpen() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        TestHost.accountApp();
        TestHost.agreeAndFollow();
        // The home screen listens for the account app's broadcasts from its start (TabActivityBase).
        AccountManager.INSTANCE.observerHnAccountLoginReceiver();
        AccountManager.INSTANCE.observerHnAccountRemoveReceiver();
        try (ActivityController<SettingsAC> c = Robolectric.buildActivity(SettingsAC.class).setup()) {
            MessageCenterModel.Companion.startActivity(c.get(), null, false);
            for (int i = 0; i < 30 && AccountManager.INSTANCE.getToken() == null; i++) {
                TestHost.idle();
            }
            assertNotNull(AccountManager.INSTANCE.getToken());
            for (int i = 0; i < 30 && !AccountManager.INSTANCE.hasLoginAccount(c.get()); i++) TestHost.idle();
            MessageCenterModel.Companion.startActivity(c.get(), null, false);
            Intent next = null;
            for (int i = 0; i < 30 && next == null; i++) {
                TestHost.idle();
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            assertNotNull("the message center opens", next);
            assertEquals(MsgCenterActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<MsgCenterActivity> m = Robolectric.buildActivity(MsgCenterActivity.class, next).setup()) {
                for (int i = 0; i < 20; i++) {
                    TestHost.idle();
                }
                assertFalse(m.get().isFinishing());
                // nothing was pushed: the app holds no messages
                assertTrue(MsgCenterManager.Companion.getInstance().getMsgGroupList().isEmpty());
            }
        }
    }
}
