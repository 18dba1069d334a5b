/*
 * Connects an app to a game-platform service over a bound AIDL interface and routes each request's
 * answer back to its caller's callback. Callers go through postSaveRequest, which runs
 * SaveRequestTask on a single worker thread: it stores the callback, then either sends the request
 * at once or queues it in pendingRequests and binds. Once the service connects, the client
 * registers itself and the queue is flushed; each normal request schedules a timeout message that
 * a server reply cancels. executeCallback, reached from replies, timeouts and bind failures, looks
 * up the callback and hands it to the main-thread handler, and disconnect clears all state and
 * unbinds.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.gameengine.sdk.aidl.IGameClient;
import com.hihonor.gameengine.sdk.aidl.IGameServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

class QuickGameManager {
    private static final String LOG_TAG = "MiniGameSDK.QuickGameManager";

    /**
     * Created lazily by getInstance; the constructor starts the worker thread, so there is one
     * worker thread for the instance's whole life.
     */
    private static QuickGameManager instance;

    // 服务端连接状态
    // 0 未连接；1 连接中；2 已连接
    int bindStatus = 0;

    /**
     * Built once by connectToServer and reused for rebinding; disconnect sets it back to null
     * after unbinding, so the next connect makes a new one.
     */
    private ServiceConnection serviceConnection;
    private Context context;
    /**
     * Cached by getClientKey and never reset, so the same key goes with the bind intent,
     * registration and every execute, even after disconnect.
     */
    private String clientKey;
    /**
     * Non-null only between onServiceConnected and a disconnect or service loss; execute checks it
     * to choose between a remote call and code -7.
     */
    private IGameServer gameServer;

    /**
     * Requests in flight: added by SaveRequestTask, removed by executeCallback for any code except
     * -600, and emptied by clear.
     */
    HashSet requestSet = new HashSet();

    // 回调Map
    private HashMap callbacks = new HashMap();

    // 任务队列，serviceConn连接成功前缓存请求
    ArrayList pendingRequests = new ArrayList();

    private HashMap requestMap = new HashMap();

    // 子线程，
    private Handler timeoutHandler;

    // 主线程，主要用于回调
    private Handler mainHandler;

    /**
     * Private so getInstance is the only way in; starts the worker thread whose looper backs
     * timeoutHandler, where bind state, queues and callback lookup are handled.
     */
    private QuickGameManager() {
        // 初始化子线程
        HandlerThread handlerThread = new HandlerThread("QuickGameSDK_Thread");
        handlerThread.start();
        timeoutHandler = new TimeoutHandler(this, handlerThread.getLooper());
    }


    /**
     * callback
     *
     * @param callback     回调
     * @param responseCode 相应信息
     * @param responseJson 相应
     * @param bundle       callbacks使用该参数，不为null，其他为null
     */
    final void callback(final QuickGame.BaseCallback callback, final int responseCode, final String responseJson, final Bundle bundle) {
        // mainHandler exists only after init; before that the callback is dropped with an error
        // log.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        // Only Callback2 instances are invoked, with the code and JSON; the bundle
                        // argument is not passed on here.
                        if (callback instanceof QuickGame.Callback2) {
                            QuickGame.Callback2 callback2 = (QuickGame.Callback2) callback;
                            callback2.callback(responseCode, responseJson);
                        }
                    } else {
                        Log.w(LOG_TAG, "Callback is null.");
                    }
                }
            });
        } else {
            Log.e(LOG_TAG, "main thread has not init");
        }
    }

    /**
     * Drops pending timeouts and posted tasks on both handlers. Entries in callbacks are dropped
     * too.
     */
    private void clear() {
        // Emptying requestSet, pendingRequests and requestMap as well means queued requests get no
        // callback at all.
        if (requestSet != null) {
            requestSet.clear();
        }
        if (callbacks != null) {
            callbacks.clear();
        }
        if (pendingRequests != null) {
            pendingRequests.clear();
        }
        if (requestMap != null) {
            requestMap.clear();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 初始化之后调用连接服务器
     */
    final void connectToServer() {

        // The connection object is made once and shared by every later bind, so its callbacks act
        // on this manager's current fields.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Reposts to the worker thread so bindStatus, gameServer and the pending queue
                    // are only changed there.
                    timeoutHandler.post(new Runnable() {
                        public void run() {
                            // context is null when disconnect ran before the connection arrived;
                            // the status goes back to 0 and nothing is sent.
                            if (context == null) {
                                bindStatus = 0;
                                Log.d(LOG_TAG, "onServiceConnected fial,has disconnect");
                                return;
                            }

                            bindStatus = 2;
                            gameServer = IGameServer.Stub.asInterface(service);
                            Log.i(LOG_TAG, "onServiceConnected: " + gameServer);

                            // Registration goes first so the server has this client's reply stub
                            // before any queued request; executeRemote treats the "registerClient"
                            // key specially and sets no timeout for it.
                            MiniGameRequest registerRequest = new MiniGameRequest("registerClient");
                            registerRequest.setClientPkg(context.getPackageName());
                            execute(registerRequest);
                            // Queued requests are sent in the order they were added, then the
                            // queue is emptied.
                            int size = pendingRequests.size();
                            for (int i = 0; i < size; i++) {
                                MiniGameRequest request = (MiniGameRequest) pendingRequests.get(i);
                                execute(request);
                            }
                            pendingRequests.clear();
                        }
                    });

                }

                public void onServiceDisconnected(ComponentName name) {
                    // Only the binder and status are reset; saved callbacks and timeout messages
                    // stay, so in-flight requests still end through their timeout.
                    timeoutHandler.post(new Runnable() {
                        public void run() {
                            Log.i(LOG_TAG, "onServiceDisconnected");
                            gameServer = null;
                            bindStatus = 0;
                        }
                    });
                }
            };
        }

        // 绑定服务
        Log.i(LOG_TAG, "connectToServer.mBindStatus: " + bindStatus);
        // Binding starts only from status 0; while connecting (1) a new request just waits in
        // pendingRequests, and when connected (2) SaveRequestTask does not call here.
        if (bindStatus == 0) {
            bindStatus = 1;
            // 设置连接中状态
            Intent intent = new Intent("com.hihonor.gameengine.sdk.ACTION_BIND");
            try {
                intent.setPackage("com.hihonor.quickgame");
            } catch (IllegalArgumentException e) {
                Log.e(LOG_TAG, "connectToServer Failed to setPackage", e);
                return;
            }
            intent.putExtra("client_key", getClientKey());

            boolean bindResult = false;
            try {
                Log.i(LOG_TAG, "connectToServer.bindService");
                bindResult = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            } catch (Exception e) {
                Log.e(LOG_TAG, "bindService Failed: ", e);
            }
            // A false result and an exception from bindService both leave bindResult false, which
            // resets the status and fails every queued request at once.
            if (!bindResult) {
                // 设置未链接状态
                bindStatus = 0;
                serviceBindFailed();
            } else {
                // 服务绑定3秒超时
                timeoutHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (bindStatus == 1) {
                            // 设置未链接状态
                            bindStatus = 0;
                            serviceBindFailed();
                        }
                    }
                }, 3000L);
            }
        }
    }

    /**
     * 执行请求
     *
     * @param request 请求体
     */
    final void execute(MiniGameRequest request) {
        Log.i(LOG_TAG, "execute request = " + request);
        // 0 means the request was sent and its answer will come later through the client stub or
        // the timeout; any other code ends the request now.
        int errorCode = 0;
        if (gameServer == null) {
            errorCode = -7;
            Log.e(LOG_TAG, "execute request failed! mQuickGameServer = " + gameServer);
        } else {
            errorCode = this.executeRemote(request);
        }
        if (errorCode != 0) {
            this.executeCallback(request, errorCode, null, null);
        }
    }

    /**
     * 执行callback
     *
     * @param request      请求
     * @param responseCode 相应信息
     * @param responseJson 相应
     * @param bundle       callbacks使用该参数，不为null，其他为null
     */
    final void executeCallback(MiniGameRequest request, int responseCode, String responseJson, Bundle bundle) {
        // For -600 the entry stays so later answers to the same request still reach the callback;
        // every other code is final and removes it. Lookup only matches when the request equals
        // the saved one, since replies rebuild it from JSON.
        QuickGame.BaseCallback callback = null;
        if (responseCode == -600) {// -600 不移除 callback 也不移除HashSet中的请求
            callback = (QuickGame.BaseCallback)callbacks.get(request);
        } else {
            callback = (QuickGame.BaseCallback)callbacks.remove(request);
            requestSet.remove(request);
        }
        Log.i(LOG_TAG, "executeCallback, request = " + request + ", responseCode = "
                + responseCode + ", callback = " + callback);
        // A request saved without a callback, or one already answered or timed out, finds nothing
        // here, so a late second answer is only logged.
        if (callback != null) {
            this.callback(callback, responseCode, responseJson, bundle);
        }
    }

    private int executeRemote(MiniGameRequest request) {
        Log.d(LOG_TAG, "executeRemote()");
        // Registration schedules no timeout message and returns its own result code.
        if ("registerClient".equals(request.getRequestKey())) {
            return registerClient();
        } else {
            Log.d(LOG_TAG, "normal request");
            // The timeout is scheduled before the remote call so even a fast reply can cancel it;
            // on RemoteException it is removed here and -8 makes execute fail the request.
            sendTimeoutMsg(request);
            try {
                gameServer.execute(getClientKey(), request.toJsonString());
            } catch (RemoteException e) {
                Log.e(LOG_TAG, "executeRemote exception: ", e);
                removeTimeoutMsg(request);
                return -8;
            }
            return 0;
        }
    }

    private String getClientKey() {
        // Built once as package name, '@', then a random UUID, e.g. "com.example.app@" plus the
        // UUID; without a context the prefix is "QuickGameClient".
        if (!TextUtils.isEmpty(clientKey)) {
            return clientKey;
        }
        if (context != null) {

            clientKey = context.getPackageName() + '@' + UUID.randomUUID().toString();
        } else {
            clientKey = "QuickGameClient" + '@' + UUID.randomUUID().toString();
        }
        Log.i(LOG_TAG, "getClientKey");
        return clientKey;
    }

    private Context getContext(Context context) {

        // Prefers the application context so the singleton holds no shorter-lived context; falls
        // back to the given one, and returns null for null.
        if (context != null) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                return appContext;
            }
        }
        return context;
    }

    /**
     * 初始化
     *
     * @param context
     */
    final void init(Context context) {
        // Only the first call after creation or after disconnect stores the context and creates
        // mainHandler; later calls keep the stored one. The argument must not be null here, or
        // getMainLooper is called on null.
        if (this.context == null) {
            this.context = getContext(context);
            mainHandler = new MainThreadHandler(this, this.context.getMainLooper());
        }
    }

    private int registerClient() {
        try {
            // The stub is this client's reply channel; its methods run on binder threads and hand
            // the lookup to the worker thread.
            gameServer.registerClient(getClientKey(), new IGameClient.Stub() {
                public void callback(String requestJson, final int responseCode, final String responseJson) throws RemoteException {
                    final MiniGameRequest request = MiniGameRequest.fromJson(requestJson);
                    if (request == null) {
                        Log.e(LOG_TAG, "callback data exception, requestJson is null");
                        return;
                    }
                    // Cancelling the timeout first keeps a -1 answer from racing the real one; the
                    // callback lookup then runs on the worker thread.
                    removeTimeoutMsg(request);
                    timeoutHandler.post(new Runnable() {
                        public void run() {
                            executeCallback(request, responseCode, responseJson, null);
                        }
                    });
                }

                // Same path as callback, but the reply carries a Bundle instead of JSON.
                public void callbacks(String requestJson, final int responseCode, final Bundle bundle)
                        throws RemoteException {
                    final MiniGameRequest request = MiniGameRequest.fromJson(requestJson);
                    if (request == null) {
                        Log.e(LOG_TAG, "callback data exception, requestJson is null");
                        return;
                    }
                    removeTimeoutMsg(request);
                    timeoutHandler.post(new Runnable() {
                        public void run() {
                            executeCallback(request, responseCode, null, bundle);
                        }
                    });
                }
            }, 10002301);
            return 0;
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "executeRemote exception: ", e);
            return -8;
        }
    }

    /**
     * Timeout messages use the request id as their what code, so this cancels every pending
     * timeout for that id.
     */
    private void removeTimeoutMsg(MiniGameRequest request) {
        timeoutHandler.removeMessages(request.getId());
    }

    /**
     * 保存请求
     *
     * @param request  请求
     * @param callback callback
     */
    final void saveRequests(MiniGameRequest request, QuickGame.BaseCallback callback, long timeout) {
        // context is read directly, so init must have run first, which SaveRequestTask does.
        request.setClientPkg(context.getPackageName());
        request.setTimeout(timeout);
        // A null callback stores nothing, so the request's answer is only logged.
        if (callback != null) {
            Log.d(LOG_TAG, "saveRequests request key=" + request.getRequestKey());
            callbacks.put(request, callback);
        } else {
            Log.d(LOG_TAG, "saveRequests callback is null.");
        }
    }


    private void sendTimeoutMsg(MiniGameRequest request) {
        // Example: id 7 with timeout 5000 queues message 7 carrying the request; unless a reply
        // removes it within 5000 ms, TimeoutHandler answers with -1.
        Message message = timeoutHandler.obtainMessage(request.getId());
        message.obj = request;
        timeoutHandler.sendMessageDelayed(message, request.getTimeout());
    }

    private void serviceBindFailed() {
        Log.e(LOG_TAG, "Bind service failed.");
        // Each queued request gets -3 when the platform package reports a positive version code,
        // otherwise -2; executeCallback also removes it from requestSet.
        int versionCode = QuickGameManager.getPlatformInfo(context).getPkgVersionCode();
        int size = pendingRequests.size();

        for (int i = 0; i < size; i++) {
            MiniGameRequest request = (MiniGameRequest) pendingRequests.get(i);
            if (versionCode > 0) {
                executeCallback(request, -3, null, null);
            } else {
                executeCallback(request, -2, null, null);
            }
        }
        pendingRequests.clear();
    }

    /**
     * synchronized so concurrent first calls create only one instance and one worker thread.
     */
    static synchronized QuickGameManager getInstance() {
        if (instance == null) {
            instance = new QuickGameManager();
        }
        return instance;
    }

    /**
     * Fields stay unset where the package or its metadata can't be read; a "platformVersion"
     * meta-data value whose text isn't an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    static PlatformInfo getPlatformInfo(Context context) {
        PlatformInfo info = new PlatformInfo();

        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                packageInfo = packageManager.getPackageInfo("com.hihonor.quickgame",
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(LOG_TAG, "getQuickGamePlatformInfo: NameNotFoundException: ", e);
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "getQuickGamePlatformInfo: RuntimeException: ", e);
            }
        } else {
            Log.e(LOG_TAG, "Null of PackageManager.");
        }
        if (packageInfo != null) {
            info.setPkgVersionName(packageInfo.versionName);
            info.setPkgVersionCode(packageInfo.versionCode);

            Bundle metadata = packageInfo.applicationInfo.metaData;
            if (metadata != null) {
                Object versionCodeObject = metadata.get("platformVersion");
                Object versionNameObject = metadata.get("platformVersionName");
                if (versionCodeObject != null) {
                    info.setPlatformVersionCode(Integer.valueOf(versionCodeObject.toString()));
                }
                if (versionNameObject != null) {
                    info.setPlatformVersionName(versionNameObject.toString());
                }
            }
        } else {
            Log.e(LOG_TAG, "Null of PackageInfo.");
        }
        return info;
    }

    /**
     * 与服务端断开链接
     * @param context
     */
    final void disconnect(final Context context) {
        // Queued behind earlier tasks on the worker thread; clear then removes anything still
        // waiting there, including the bind timeout and request timeouts.
        timeoutHandler.post(new Runnable() {
            public void run() {
                try {
                    clear();
                    // 优先正常逻辑流程获取context
                    if (QuickGameManager.this.context == null) {
                        // When init never ran or an earlier disconnect cleared it, the given
                        // context is used for unbinding.
                        if (context != null) {
                            QuickGameManager.this.context = context.getApplicationContext();
                            if (QuickGameManager.this.context == null) {
                                QuickGameManager.this.context = context;
                            }
                        }
                    }

                    // Without a connection object there is nothing to unbind, and status and
                    // gameServer are left as they are.
                    if (QuickGameManager.this.context != null && serviceConnection != null) {
                        Log.d(LOG_TAG, "unbind service");
                        QuickGameManager.this.context.unbindService(serviceConnection);
                        serviceConnection = null;
                        bindStatus = 0;
                        gameServer = null;
                    } else {
                        Log.w(LOG_TAG, "null of mContext or mServiceConnection");
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "execute of disconnect", e);
                } finally {
                    // context is always nulled, so the next SaveRequestTask's init stores a fresh
                    // one and builds a new mainHandler.
                    QuickGameManager.this.context = null;
                }
            }
        });
    }

    /**
     * 发送saveRequest消息，用于异步保存请求
     *
     * @param context
     * @param request
     * @param callback
     */
    final void postSaveRequest(Context context, MiniGameRequest request, QuickGame.Callback2 callback, long timeout) {
        // Posting keeps save, send and connect on the worker thread in call order.
        timeoutHandler.post(new SaveRequestTask(this, context, request, callback, timeout));
    }

    /**
     * The posted save of postSaveRequest, run on the worker thread: keeps the callback, then sends
     * the request when connected, or queues it and connects.
     */
    static final class SaveRequestTask implements Runnable {
        private final QuickGameManager manager;
        private final Context context;
        private final MiniGameRequest request;
        private final QuickGame.Callback2 callback;
        private final long timeout;

        SaveRequestTask(QuickGameManager manager, Context context, MiniGameRequest request,
                QuickGame.Callback2 callback, long timeout) {
            this.manager = manager;
            this.context = context;
            this.request = request;
            this.callback = callback;
            this.timeout = timeout;
        }

        @Override
        public void run() {
            manager.init(context);
            manager.saveRequests(request, callback, timeout);
            // Marked in flight before sending; executeCallback removes it when the answer, timeout
            // or failure comes.
            manager.requestSet.add(request);
            // Status 1 also queues, and connectToServer then does nothing, so the request is
            // flushed by onServiceConnected or failed by the bind timeout.
            if (manager.bindStatus == 2) {
                manager.execute(request);
            } else {
                manager.pendingRequests.add(request);
                manager.connectToServer();
            }
        }
    }

}
