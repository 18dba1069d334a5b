/*
 * Starts a one-request HTTP server on a free local port, points MsgCenterManager's message list
 * URL at it, and fetches while holding the lock of the manager's db object. The success callback
 * reads message m1 back through the manager, so a success reported before the insert leaves the
 * reference null. A latch carries the callback's end back to the test thread.
 */
package com.hihonor.hm.msgcenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hihonor.hm.msgcenter.entities.FetchFailureInfo;
import com.hihonor.hm.msgcenter.entities.MsgBody;
import com.hihonor.hm.msgcenter.token.AccessTokenInterface;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Messages fetched from the server are stored before the fetch reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterManagerTest {
    /**
     * Tears down the manager that init built during the test.
     */
    @After
    public void tearDown() {
        MsgCenterManager.Companion.destroy();
    }

    @Test
    public void fetchedMessageIsStoredWhenSuccessIsReported() throws Exception {
        String body = "{\"code\":\"truss.success\",\"message\":\"ok\",\"data\":{\"result\":[{\"id\":\"m1\","
                + "\"groupId\":\"1\",\"status\":\"Success\",\"lastUpdateDate\":\"2024-01-01 00:00:00\"}]}}";
        // Port 0 lets the system pick a free port, read back with getLocalPort. The thread answers
        // one connection: it reads up to 8192 bytes of the request, then writes a 200 with the
        // JSON; Content-Length uses body.length(), which equals the byte count because the body is
        // plain ASCII.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                socket.getInputStream().read(new byte[8192]);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nConnection: close\r\n"
                        + "Content-Length: " + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the assertions below report a missing answer
            }
        }).start();
        MsgCenterManager.init(RuntimeEnvironment.getApplication(), new AccessTokenInterface() {
            @Override
            public String getToken() {
                return "token";
            }

            @Override
            public String getUserIdentify() {
                return "user";
            }
        });
        MsgCenterManager manager = MsgCenterManager.getInstance();
        Field url = MsgCenterManager.class.getDeclaredField("msgListUrl");
        url.setAccessible(true);
        // msgListUrl is private and is set by reflection after init, so fetchMsgList goes to the
        // local server.
        url.set(manager, "http://127.0.0.1:" + server.getLocalPort() + "/list");
        Field db = MsgCenterManager.class.getDeclaredField("db");
        db.setAccessible(true);

        AtomicReference<MsgBody> found = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // Holding the store's lock for a while keeps any insert waiting; success must not be
        // reported before the insert has run.
        synchronized (db.get(manager)) {
            manager.fetchMsgList(new MsgCenterManager.OnFetchMsgListCallback() {
                @Override
                public void onSuccess(List<MsgBody> list) {
                    found.set(manager.getMsgById("m1"));
                    done.countDown();
                }

                @Override
                public void onFailure(FetchFailureInfo failureInfo) {
                    done.countDown();
                }
            }, 500);
            // Waits up to 3 seconds still holding the lock, giving the fetch time to get its
            // answer; once the block ends the lock is released and the callback gets 20 more
            // seconds.
            done.await(3, TimeUnit.SECONDS);
        }
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // A null here means onFailure ran, or onSuccess ran before the message could be found.
        assertNotNull(found.get());
        server.close();
    }
}
