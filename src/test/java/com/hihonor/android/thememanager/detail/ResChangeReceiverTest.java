/*
 * Binds a listener that records each callback as a string, then sends resource-change broadcasts
 * through ResChangeReceiver's static senders. It checks the recorded calls and their order, first
 * while the listener is bound and again after unBind.
 */
package com.hihonor.android.thememanager.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A price change reaches a bound listener: the type always, the deleted id only when one is sent. */
@RunWith(RobolectricTestRunner.class)
public class ResChangeReceiverTest {
    /**
     * Holds the callbacks in arrival order, and the first assertion compares the whole list.
     */
    private final List<String> heard = new ArrayList<>();

    private final ResChangeReceiver.ResChangeListener listener = new ResChangeReceiver.ResChangeListener() {
        @Override
        public void onResChanged(int resourceType) {
            heard.add("changed " + resourceType);
        }

        @Override
        public void onResDeleted(int resourceType, int resourceId) {
            heard.add("deleted " + resourceType + " " + resourceId);
        }
    };

    @Test
    public void boundListenerHearsChangesAndDeletionsUntilUnbound() {
        ThemeManagerApp app = (ThemeManagerApp) RuntimeEnvironment.getApplication();
        ResChangeReceiver receiver = new ResChangeReceiver();
        receiver.bind(listener);

        ResChangeReceiver.sendResChangeBroadcast(app, 2);
        // This send, which carries an id, produces both a change and a deletion callback, change
        // first.
        ResChangeReceiver.sendResChangeBroadcast(app, 5, 42);
        // The broadcasts are handled only once the main looper is idled, so the list is read after
        // this call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("changed 2", "changed 5", "deleted 5 42"), heard);

        receiver.unBind();
        ResChangeReceiver.sendResChangeBroadcast(app, 7, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The size stays at 3, because after unBind nothing from the type-7 broadcast is recorded.
        assertEquals(3, heard.size());
    }
}
