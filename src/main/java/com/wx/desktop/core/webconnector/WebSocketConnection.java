/*
 * Wraps one OkHttp WebSocket behind WebSocketClient: startConnect opens it when the status is
 * disconnected, OkHttp callbacks update currentStatus and forward each event to the status
 * listener on the main thread, and onFailure queues connect on the main handler with a growing
 * delay. stopConnect sets manualClose so later failures do not reconnect, then closes or cancels
 * the socket and forgets it. connect, isReplaced and stopConnect are synchronized on this object,
 * so a failure is compared with the socket field as connect or stopConnect last wrote it.
 */
package com.wx.desktop.core.webconnector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.misadex.modulecomponent.ModuleSharedComponents;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import unnamed.WebSocketListener2;

/**
 * The module's web socket: one OkHttp WebSocket to wsUrl, opened again after a failure while
 * needReconnect is set and the connection was not stopped. Status -1 is disconnected, 0 connecting
 * and 1 connected. The status listener's callbacks run on the main thread.
 */
class WebSocketConnection implements WebSocketClient {
    private static final String TAG = "WebConnector:WebSocketConnection";
    private static final int DISCONNECTED = -1;
    private static final int CONNECTING = 0;
    private static final int CONNECTED = 1;
    /**
     * Attempt n waits n × 10 s, so the third failure in a row waits 30 s and from the twelfth on
     * each wait is 120 s.
     */
    private static final long RECONNECT_INTERVAL_MS = 10_000L;
    private static final long RECONNECT_MAX_INTERVAL_MS = 120_000L;
    /**
     * 1000 is the WebSocket code for a normal closure.
     */
    private static final int NORMAL_CLOSE = 1000;

    private final Context context;
    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks drop a pending reconnect.
     */
    private final Runnable reconnectRunnable = this::connect;

    private Request request;
    private WebSocket webSocket;
    private WebSocketListener2 statusListener;
    /**
     * Volatile because OkHttp writes it from its own threads while the send methods and status
     * getters read it from the caller's thread.
     */
    private volatile int currentStatus = DISCONNECTED;
    private boolean manualClose;
    private int reconnectCount;

    private WebSocketConnection(Builder builder) {
        this.context = builder.context;
        // Without a client from the builder, a new OkHttpClient is made for this connection.
        this.client = builder.client != null ? builder.client : new OkHttpClient();
        this.wsUrl = builder.wsUrl;
        this.needReconnect = builder.needReconnect;
    }

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            webSocket = ws;
            setCurrentStatus(CONNECTED);
            // A successful open resets the backoff and drops any pending reconnect, so the next
            // failure waits 10 s again.
            reconnectCount = 0;
            mainHandler.removeCallbacks(reconnectRunnable);
            runOnMain(() -> {
                if (statusListener != null) {
                    statusListener.onOpen(response);
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            runOnMain(() -> {
                if (statusListener != null) {
                    statusListener.onMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            runOnMain(() -> {
                if (statusListener != null) {
                    statusListener.onMessage(bytes);
                }
            });
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            runOnMain(() -> {
                if (statusListener != null) {
                    statusListener.onClosing(code, reason);
                }
            });
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            // Only onFailure calls tryReconnect; a socket that closes normally stays disconnected.
            setCurrentStatus(DISCONNECTED);
            runOnMain(() -> {
                if (statusListener != null) {
                    statusListener.onClosed(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            // A socket that stopConnect cancelled fails after a later connect has replaced it; that
            // failure must not mark the new socket as disconnected or schedule another connect.
            if (isReplaced(ws)) {
                return;
            }
            // The status must be disconnected before a reconnect runs, because connect does
            // nothing in any other state.
            setCurrentStatus(DISCONNECTED);
            tryReconnect();
            runOnMain(() -> {
                if (statusListener != null) {
                    statusListener.onFailure(t, response);
                }
            });
        }
    };

    private void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread, else posts to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private synchronized void connect() {
        // This guard turns startConnect and a queued reconnect into no-ops while a socket is
        // connecting or connected.
        if (currentStatus != DISCONNECTED) {
            return;
        }
        setCurrentStatus(CONNECTING);
        // The request is built once and reused; after resetRequest the next connect builds it
        // again from wsUrl.
        if (request == null) {
            request = new Request.Builder().url(wsUrl).build();
        }
        ModuleSharedComponents.logger.i(TAG, "connect " + wsUrl);
        // newWebSocket returns at once; whether the socket opens or fails arrives later through
        // socketListener.
        webSocket = client.newWebSocket(request, socketListener);
    }

    /** After a failure: opens again later, each wait 10 s longer, at most 120 s. */
    private void tryReconnect() {
        // With reconnect off, or after stopConnect, a failure leaves the connection disconnected.
        if (!needReconnect || manualClose) {
            return;
        }
        reconnectCount++;
        long delay = Math.min(reconnectCount * RECONNECT_INTERVAL_MS, RECONNECT_MAX_INTERVAL_MS);
        // Removing first keeps at most one reconnect queued.
        mainHandler.removeCallbacks(reconnectRunnable);
        mainHandler.postDelayed(reconnectRunnable, delay);
        // The listener hears of the scheduled attempt before it runs.
        runOnMain(() -> {
            if (statusListener != null) {
                statusListener.onReconnect();
            }
        });
    }

    @Override
    public boolean sendMessage(String msg) {
        WebSocket ws = webSocket;
        // Sends only while connected and returns false otherwise, without queuing; OkHttp's send
        // can also return false, for example when the socket is closing.
        return ws != null && currentStatus == CONNECTED && ws.send(msg);
    }

    @Override
    public boolean sendMessage(ByteString msg) {
        WebSocket ws = webSocket;
        return ws != null && currentStatus == CONNECTED && ws.send(msg);
    }

    @Override
    public void startConnect() {
        // Clearing manualClose lets failures of this new connection reconnect again.
        manualClose = false;
        connect();
    }

    /** Synchronized with connect, so a socket is compared only after connect has stored it. */
    private synchronized boolean isReplaced(WebSocket ws) {
        // A null field, as after stopConnect, counts as not replaced.
        return webSocket != null && ws != webSocket;
    }

    @Override
    public synchronized void stopConnect() {
        manualClose = true;
        mainHandler.removeCallbacks(reconnectRunnable);
        WebSocket ws = webSocket;
        webSocket = null;
        // A connected socket gets a normal close; a socket still connecting, or one whose close
        // OkHttp refuses, is cancelled at once.
        if (ws != null && (currentStatus != CONNECTED || !ws.close(NORMAL_CLOSE, "normal close"))) {
            ws.cancel();
        }
        // The status is set at once rather than in onClosed, so a startConnect right after can
        // open a new socket.
        setCurrentStatus(DISCONNECTED);
    }

    @Override
    public void resetRequest() {
        // Takes effect at the next connect.
        request = null;
    }

    @Override
    public int getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public boolean isWsConnected() {
        return currentStatus == CONNECTED;
    }

    @Override
    public WebSocket getWebSocket() {
        return webSocket;
    }

    @Override
    public void setWebSocketStatusListener(WebSocketListener2 webSocketListener) {
        this.statusListener = webSocketListener;
    }

    @Override
    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * needReconnect is false unless set, and wsUrl is read only when connect builds the request.
     */
    static class Builder {
        private final Context context;
        private OkHttpClient client;
        private boolean needReconnect;
        private String wsUrl;

        Builder(Context context) {
            this.context = context;
        }

        Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        WebSocketConnection build() {
            return new WebSocketConnection(this);
        }
    }
}
