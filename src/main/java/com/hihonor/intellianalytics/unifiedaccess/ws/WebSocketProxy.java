package com.hihonor.intellianalytics.unifiedaccess.ws;

import com.hihonor.intellianalytics.unifiedaccess.NetworkClientFactory;
import com.hihonor.intellianalytics.unifiedaccess.bean.AbstractStatusCallback;
import com.hihonor.intellianalytics.unifiedaccess.bean.ProgressStatus;
import com.hihonor.intellianalytics.unifiedaccess.http.NetworkMeterEventListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The access SDK's web sockets: opens them on one shared client (the factory's secure client) and
 * hands HTTP calls their socket control callback.
 */
public final class WebSocketProxy {
    private static final int KEEP_ALIVE_SECONDS = 5;

    private static volatile WebSocketProxy instance;

    private volatile OkHttpClient client;

    private WebSocketProxy() {
    }

    public static WebSocketProxy getInstance() {
        if (instance == null) {
            synchronized (WebSocketProxy.class) {
                if (instance == null) {
                    instance = new WebSocketProxy();
                }
            }
        }
        return instance;
    }

    private OkHttpClient getClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = NetworkClientFactory.createHttpClient(KEEP_ALIVE_SECONDS, new NetworkMeterEventListener());
                }
            }
        }
        return client;
    }

    /**
     * Opens the socket of the request (its wss URL and headers).
     */
    public WebSocket createWsClient(Request request, WebSocketListener listener) {
        return getClient().newWebSocket(request, listener);
    }

    /**
     * The control callback of one metered call (headers carry its query-prog-id): once its body is
     * written the server's processing stage begins, which the status callback is told once. The
     * socket query of the server's progress itself is not in this tree (no path or message form),
     * so no further progress is reported from here.
     */
    public IWsControlCallback queryProg(Call call, Map<String, String> headers, AbstractStatusCallback callback) {
        AtomicBoolean processing = new AtomicBoolean();
        return success -> {
            if (success && callback != null && processing.compareAndSet(false, true)) {
                callback.onProgress(new ProgressStatus(ProgressStatus.Stage.ALGO_PROCESSING, 0));
            }
        };
    }
}
