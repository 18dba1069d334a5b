package com.hihonor.android.thememanager.message.modeImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.mvvm.settings.SettingsAC;
import com.hihonor.hm.msgcenter.MsgCenterManager;
import com.hihonor.hm.msgcenter.entities.FetchFailureInfo;
import com.hihonor.hm.msgcenter.entities.MsgBody;
import com.hihonor.hm.msgcenterview.MsgCenterActivity;
import com.hihonor.hm.msgcenterview.MsgListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Message center: the Mine tab's message entry (MessageCenterModel.startActivity) first asks
 * for sign-in (the account app's stand-in signs its user in), then opens the message center, whose SDK
 * pulls the user's groups and messages from the message center server (its stand-in
 * msgcenterserver.MsgCenterServer, at the address of the asset hihonor/hm/msgcenter_url.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterModelTest {
    private static boolean agreed;

    @After
    public void forgetTheSdk() {
        // the SDK is a JVM-wide singleton bound to the first test's application
        MsgCenterManager.Companion.destroy();
    }

    /** Starts the app as a user does and signs in from the message entry; returns the page it was opened from. */
    private static ActivityController<SettingsAC> signedIn() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        themeserver.ThemeServer.start(RuntimeEnvironment.getApplication());
        msgcenterserver.MsgCenterServer.start();
        TestHost.accountApp();
        TestHost.onWifi();
        // the app keeps the agreement in statics that outlive Robolectric's reset between tests
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
        // The home screen listens for the account app's broadcasts from its start (TabActivityBase).
        AccountManager.INSTANCE.observerHnAccountLoginReceiver();
        AccountManager.INSTANCE.observerHnAccountRemoveReceiver();
        ActivityController<SettingsAC> c = Robolectric.buildActivity(SettingsAC.class).setup();
        MessageCenterModel.Companion.startActivity(c.get(), null, false);
        for (long end = System.currentTimeMillis() + 12_000; AccountManager.INSTANCE.getToken() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertNotNull(AccountManager.INSTANCE.getToken());
        for (long end = System.currentTimeMillis() + 12_000; !AccountManager.INSTANCE.hasLoginAccount(c.get()) && System.currentTimeMillis() < end; ) TestHost.idle();
        return c;
    }

    private static Intent nextStarted(android.app.Activity from) throws InterruptedException {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 12_000; next == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** The texts of a list's rows (the view with the given id in each row), once it shows the expected count. */
    private static List<String> rows(RecyclerView list, int textId, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 12_000; (list.getAdapter() == null || list.getAdapter().getItemCount() != count
                || list.getChildCount() != count) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(30);
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    @Test
    public void listsTheUsersGroupsAndMessagesMarksThemReadAndDeletesOne() throws Exception {
        try (ActivityController<SettingsAC> c = signedIn()) {
            MessageCenterModel.Companion.startActivity(c.get(), null, false);
            Intent center = nextStarted(c.get());
            assertNotNull("the message center opens", center);
            assertEquals(MsgCenterActivity.class.getName(), center.getComponent().getClassName());
            try (ActivityController<MsgCenterActivity> m = Robolectric.buildActivity(MsgCenterActivity.class, center).setup()) {
                RecyclerView groups = m.get().findViewById(com.hihonor.hm.msgcenterview.R.id.msgGroupListView);
                assertEquals(List.of("System notices", "Activities"),
                    rows(groups, com.hihonor.hm.msgcenterview.R.id.msgGroupTitle, 2));
                // the user's unread messages: two notices; the activity message was read before
                MsgCenterManager sdk = MsgCenterManager.Companion.getInstance();
                for (long end = System.currentTimeMillis() + 12_000; sdk.getUnreadMessageCount(11) != 2 && System.currentTimeMillis() < end; ) {
                    TestHost.idle();
                }
                assertEquals(2, sdk.getUnreadMessageCount(11));
                assertEquals(0, sdk.getUnreadMessageCount(12));

                groups.getChildAt(0).performClick();
                Intent open = nextStarted(m.get());
                assertNotNull("the group opens", open);
                assertEquals(MsgListActivity.class.getName(), open.getComponent().getClassName());
                assertEquals("11", open.getStringExtra("groupId"));
                try (ActivityController<MsgListActivity> l = Robolectric.buildActivity(MsgListActivity.class, open).setup()) {
                    RecyclerView cards = l.get().findViewById(com.hihonor.hm.msgcenterview.R.id.msgListView);
                    // newest first; another user's notice is not among them
                    assertEquals(List.of("New fonts", "Welcome"),
                        rows(cards, com.hihonor.hm.msgcenterview.R.id.msgListGroupName, 2));
                    // shown cards are read: the server is told and the SDK keeps the flag
                    for (long end = System.currentTimeMillis() + 12_000; sdk.getUnreadMessageCount(11) > 0 && System.currentTimeMillis() < end; ) {
                        TestHost.idle();
                        Thread.sleep(30);
                    }
                    assertEquals(0, sdk.getUnreadMessageCount(11));

                    // a long press on the older card offers delete (the SDK's delete option, which
                    // this app leaves off, turned on as a host app does)
                    sdk.setEnableDeleteMsg(true);
                    View card = cards.getChildAt(1).findViewById(com.hihonor.hm.msgcenterview.R.id.hcv_msg_root);
                    long down = SystemClock.uptimeMillis();
                    card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                    ListView menu = popupList();
                    assertNotNull("the delete menu shows", menu);
                    menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
                    assertEquals(List.of("New fonts"), rows(cards, com.hihonor.hm.msgcenterview.R.id.msgListGroupName, 1));
                }
            }

            // what the server now keeps for the user: a fresh pull lists the read notice and the
            // activity message; the deleted one is gone
            MsgCenterManager sdk = MsgCenterManager.Companion.getInstance();
            sdk.clearAllMsgList();
            List<MsgBody> pulled = pull(sdk);
            List<String> kept = new ArrayList<>();
            for (MsgBody b : pulled) {
                kept.add(b.getMsgId() + " read " + b.getReadStatus());
            }
            assertEquals(List.of("5003 read 1", "5002 read 1"), kept);
        }
    }

    /**
     * Once the user signs out in the account app, the SDK's token is no one's: the server refuses it
     * (token.invalid) and the SDK's pull fails.
     */
    @Test
    public void aSignedOutUsersPullIsRefused() throws Exception {
        try (ActivityController<SettingsAC> c = signedIn()) {
            MessageCenterModel.Companion.startActivity(c.get(), null, false);
            assertNotNull("the message center opens", nextStarted(c.get()));
            MsgCenterManager sdk = MsgCenterManager.Companion.getInstance();
            assertTrue(pull(sdk).size() >= 2);
            for (long end = System.currentTimeMillis() + 12_000; sdk.getMsgList("11").isEmpty() && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertTrue("the user's notices are kept", !sdk.getMsgList("11").isEmpty());

            unnamed.SignInHelper.signOut(RuntimeEnvironment.getApplication());
            for (long end = System.currentTimeMillis() + 12_000; AccountManager.INSTANCE.getToken() != null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            AtomicReference<Object> answer = new AtomicReference<>();
            sdk.fetchMsgList(new MsgCenterManager.OnFetchMsgListCallback() {
                @Override
                public void onSuccess(List<MsgBody> list) {
                    answer.set(list);
                }

                @Override
                public void onFailure(FetchFailureInfo failureInfo) {
                    answer.set(failureInfo);
                }
            }, 500);
            for (long end = System.currentTimeMillis() + 12_000; answer.get() == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
            }
            assertTrue(String.valueOf(answer.get()), answer.get() instanceof FetchFailureInfo);
            assertEquals("token.invalid", ((FetchFailureInfo) answer.get()).getServiceCode());
        }
    }

    /** The SDK's pull of the user's messages (as MsgListActivity makes it), waited for in real time. */
    private static List<MsgBody> pull(MsgCenterManager sdk) throws InterruptedException {
        AtomicReference<List<MsgBody>> got = new AtomicReference<>();
        sdk.fetchMsgList(new MsgCenterManager.OnFetchMsgListCallback() {
            @Override
            public void onSuccess(List<MsgBody> list) {
                got.set(list);
            }

            @Override
            public void onFailure(FetchFailureInfo failureInfo) {
                got.set(new ArrayList<>());
            }
        }, 500);
        for (long end = System.currentTimeMillis() + 12_000; got.get() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        assertNotNull("the server answers", got.get());
        return got.get();
    }

    /** The list of the popup window showing last (the card's delete menu). */
    @SuppressWarnings("unchecked")
    private static ListView popupList() throws ReflectiveOperationException {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        for (int i = roots.size() - 1; i >= 0; i--) {
            ListView found = findList(roots.get(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
