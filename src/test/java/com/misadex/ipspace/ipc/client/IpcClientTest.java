/*
 * Keeps IpcClient from spinning forever when its queued work meets a service binder that reports
 * itself dead. A hand-made IProcessDataService stub is bound as ProcessDataService, and an event
 * is queued before any connection exists. Running the main looper then delivers the connection.
 * The stub counts isBinderAlive calls and throws past 1000, so an endless retry becomes a failure
 * instead of a hung test.
 */
package com.misadex.ipspace.ipc.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.misadex.ipspace.ipc.ICallback;
import com.misadex.ipspace.ipc.IProcessDataService;
import com.misadex.ipspace.ipc.IpcEventListener;
import com.misadex.ipspace.ipc.server.ProcessDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IpcClientTest {
    @Test
    public void deadBinderWhileFlushingQueueDoesNotHang() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous stub raise a count that the test reads
        // afterwards, since a plain local would have to be effectively final.
        int[] aliveChecks = {0};
        IProcessDataService.Stub deadService = new IProcessDataService.Stub() {
            @Override
            public boolean isBinderAlive() {
                // Fails the test instead of hanging it when the queue is retried without end.
                if (++aliveChecks[0] > 1000) {
                    throw new IllegalStateException("queued action retried without end");
                }
                return false;
            }

            @Override
            public void notifyEvent(String eventId, Bundle data) {
            }

            @Override
            public void registerIpcEventListener(String eventId, int remoteHashCode, IpcEventListener listener) {
            }

            @Override
            public void unregisterIpcEventListener(String eventId, int remoteHashCode) {
            }

            @Override
            public void request(String requestId, int actorId, int actionId, String jsonData, ICallback callback) {
            }

            @Override
            public void requestWithBundle(String requestId, int actorId, int actionId, Bundle data, ICallback callback) {
            }

            @Override
            public String requestSync(int actorId, int actionId, String jsonData) {
                return null;
            }
        };
        // Robolectric answers any bindService for ProcessDataService's component with this stub,
        // so the client receives it as the service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ProcessDataService.class), deadService);
        IpcClient client = new IpcClient(app);
        // The event is sent before the looper has run, so the connection has not arrived yet and
        // the event waits in the client's queue.
        client.notifyEvent("event");

        // onServiceConnected flushes the queued event while the binder is dead.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(aliveChecks[0] > 0);
    }
}
