/*
 * Creates MsgListActivity, swaps its tracking for a proxy that records each called method's name,
 * gives it a uid and a message group, then calls onPause directly.
 */
package com.hihonor.hm.msgcenterview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.hm.msgcenter.entities.MsgGroup;
import com.hihonor.hm.msgcenter.tracking.CustomTrackingInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Leaving the message list reports a pause-side event to tracking, not a resume.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {
    @Test
    public void pauseIsNotReportedAsResume() throws Exception {
        MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class).create().get();
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // The proxy answers every tracking call with null and only queues the method name, so the
        // queue keeps the calls in order.
        activity.mCustomTracking = (CustomTrackingInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CustomTrackingInterface.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        activity.mUid = "uid";
        Field group = MsgListActivity.class.getDeclaredField("mMsgGroup");
        group.setAccessible(true);
        // mMsgGroup is private; a group parsed from JSON with id 1 is set so the pause has a group
        // to report on.
        group.set(activity, MsgGroup.Companion.fromJson("{\"id\":1,\"groupName\":\"g\"}"));

        activity.onPause();

        // poll waits up to 10 seconds so a report made off the test thread still arrives; the
        // first call must be onMsgGroupDestroy and none may follow it.
        assertEquals("onMsgGroupDestroy", events.poll(10, TimeUnit.SECONDS));
        assertTrue(events.isEmpty());
    }
}
