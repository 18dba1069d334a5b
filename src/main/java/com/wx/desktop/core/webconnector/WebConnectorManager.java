/*
 * Routes messages from one process-wide WebSocket connector to subscribers keyed by a short
 * command code, and starts response timeouts for requests. createSocket builds the connector with
 * a listener that handles each incoming CommonMessage in three steps: it cancels any pending
 * timeout for that code, passes the raw message to code-0 subscribers, then decodes the body and
 * passes it to that code's subscribers. subscribeMessage and unSubscribe maintain the subscriber
 * map that both the listener and the timeout tasks read. sendProtoMsgWithTimeout posts tasks on a
 * shared HandlerThread that report WebConnectorTimeoutException when no reply arrives. destroy
 * clears subscriptions, timeouts and the connector together, and isCanConnect gates the code-based
 * sends and reconnect.
 */
package com.wx.desktop.core.webconnector;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.webconnector.protobuf.CommonMessage;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppExecutors;
import unnamed.ConnectionListener;
import unnamed.MessageDispatcher;
import unnamed.MessageListener;
import unnamed.ProtostuffUtils;
import unnamed.SocketReconnectGuard;
import unnamed.WebConnectorResponseObserver;

/**
 * 消息订阅管理类
 */
public class WebConnectorManager {

    private static final String TAG = "WebConnectorApi";

    private static final HandlerThread timeoutThread = new HandlerThread("WebConnector-Timeout");

    static {
        // The thread must be started here, before sInstance is built, because the instance's
        // timeoutHandler takes the looper from this thread when it is constructed.
        timeoutThread.start();
    }

    private static final WebConnectorManager sInstance = new WebConnectorManager();

    /**
     * Each value is a CopyOnWriteArrayList created in subscribeMessage. The message and timeout
     * callbacks can therefore iterate a snapshot while subscribers are added or removed. Key 0
     * acts as a catch-all for raw messages.
     */
    private final ConcurrentHashMap<Short, List<MessageDispatcher>> subscribers = new ConcurrentHashMap<>(0);
    /**
     * The field is volatile because the unsynchronized methods read it. Each of those methods
     * copies it into a local first, so a concurrent destroy that sets it to null between the check
     * and the call cannot cause a null dereference.
     */
    private volatile WebConnector mServer;
    private int classHashcode;
    /**
     * Holds the URL of the current connector. createSocket compares against it to decide whether
     * to reuse the connector or rebuild it.
     */
    private String socketAddress;
    /**
     * 超时检测 — 统一调度线程
     * <p>
     * key   = expectedCode（期待的响应指令）
     * value = 超时任务 Runnable
     */
    private final ConcurrentHashMap<Short, Runnable> timeoutTasks = new ConcurrentHashMap<>();
    private final Handler timeoutHandler = new Handler(timeoutThread.getLooper());
    /**
     * Gates reconnect, sendProtoMsg and sendProtoBufMsg. It does not gate sendMsg.
     */
    private boolean isCanConnect = true;

    public static WebConnectorManager instance() {
        return sInstance;
    }

    private WebConnectorManager() {
    }

    /**
     * 创建 WebConnector，初始化 WebSocket 长连接
     *
     * @param context    上下文
     * @param socketUrl  完整的 WebSocket URL
     * @param connectCb  连接状态回调
     */
    public synchronized void createSocket(Context context, String socketUrl, ConnectionListener connectCb) {
        // The flag is re-enabled on every call, including when the existing connector is reused
        // below.
        isCanConnect = true;
        // 同 URL 且已创建，跳过重复创建
        if (mServer != null && TextUtils.equals(socketUrl, socketAddress)) {
            // 连接已存在，跳过创建流程。
            return;
        }

        // A different URL tears down the old connector, and destroy also clears every
        // subscription. Callers therefore need to subscribe again after switching URLs. If
        // execution reaches here with the same URL, mServer was null, so nothing needs destroying.
        if (!TextUtils.equals(socketUrl,socketAddress)) {
            destroy("createSocket destroy");
        }
        socketAddress = socketUrl;
        ModuleSharedComponents.logger.i(TAG, "socket地址为: " + socketAddress);
        mServer = new WebConnectorBuilder(context, socketUrl)
                .setSocketStatusListener(connectCb)
                .subscribe(new MessageListener() {
                    @Override
                    public void onMessage(CommonMessage message) {
                        short code = message.getCode();
                        ModuleSharedComponents.logger.i(TAG, "收到消息：code:" + message.getCode());
                        // 如果有超时任务，则取消计时
                        Runnable timeoutTask = timeoutTasks.remove(code);
                        if (timeoutTask != null) {
                            timeoutHandler.removeCallbacks(timeoutTask);
                            ModuleSharedComponents.logger.i(TAG, "收到响应，已取消超时倒计时: " + code);
                        }
                        // 指令 0 的订阅者接收所有原始消息
                        List<MessageDispatcher> dispatcherList = subscribers.get((short) 0);
                        if (dispatcherList != null && !dispatcherList.isEmpty()) {
                            for (MessageDispatcher dispatcher : dispatcherList) {
                                try {
                                    dispatcher.observer.onMessage(message);
                                } catch (Throwable e) {
                                    dispatcher.observer.onError(e);
                                }
                            }

                        }
                        List<MessageDispatcher> list = subscribers.get(message.getCode());
                        if (message.getCode() == 110) {
                            if (list != null) {
                                ModuleSharedComponents.logger.i(TAG, "是否找到list:"+list.size());
                            } else {
                                ModuleSharedComponents.logger.i(TAG, "是否找到list: 未找到");
                            }
                        }
                        if (list != null && !list.isEmpty()) {
                            try {
                                // The body is decoded once, using the first dispatcher's
                                // messageClass, and every dispatcher shares that instance. For
                                // example, if A registers Foo and B registers Bar for code 5, B
                                // still receives a Foo.
                                Class<?> payloadClass = list.get(0).messageClass;
                                Object payloadInstance = ProtostuffUtils.deserializer(message.getBody(), payloadClass);
                                for (MessageDispatcher dispatcher : list) {
                                    if (dispatcher.messageType == message.getCode()) {
                                        dispatcher.observer.onMessage(payloadInstance);
                                    }
                                }
                            } catch (Throwable throwable) {
                                // One throwable, from decoding or from any observer, is reported
                                // to every dispatcher of the code. Dispatchers earlier in the list
                                // that already got onMessage therefore also get onError.
                                for (MessageDispatcher dispatcher : list) {
                                    if (dispatcher.messageType == message.getCode()) {
                                        dispatcher.observer.onError(throwable);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable th) {
                        ModuleSharedComponents.logger.e(TAG, "onError: " + th.getMessage());
                    }
                })
                .builder();
    }

    /**
     * Runs only when a connector exists. It disconnects first, then drops every pending timeout on
     * the shared handler, then destroys and clears the connector.
     */
    public synchronized void destroy(String tag) {
        ModuleSharedComponents.logger.i(TAG, "destroy: mServer == null ? " + (mServer == null));
        if (mServer != null) {
            disconnect();
            // 清理所有订阅和超时任务
            subscribers.clear();
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutTasks.clear();
            mServer.destroy(tag);
            mServer = null;
        }
    }

    public void disconnect() {
        ModuleSharedComponents.logger.i(TAG, "disconnect: mServer == null ? " + (mServer == null));
        WebConnector server = mServer;
        if (server != null) {
            server.disconnect();
        }
    }

    public int getClassHashcode() {
        return classHashcode;
    }

    /**
     * Returns -1 when no connector has been created or after destroy.
     */
    public int getCurrentStatus() {
        WebConnector server = mServer;
        if (server != null) {
            return server.getCurrentStatus();
        }
        return -1;
    }

    /**
     * 获取指定 指令的上报监听期的数量
     *
     * @return 当前监听器数量
     */
    public int getSocketRegisteredListenerCount(short code) {
        // Returns 0 both when the code was never subscribed and when its list was removed after
        // the last unSubscribe.
        List<MessageDispatcher> list = subscribers.get(code);
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    public boolean isConnected() {
        WebConnector server = mServer;
        if (server != null) {
            return server.isConnected();
        }
        return false;
    }

    public void reconnect() {
        ModuleSharedComponents.logger.i(TAG, "reconnect: mServer == null ? " + (mServer == null)
                + " isCanConnect=" + isCanConnect);
        // The kicked-out check comes first, so reconnect is skipped even when isCanConnect is
        // true.
        if (SocketReconnectGuard.isKickedOut()) {
            ModuleSharedComponents.logger.i(TAG, "reconnect 被拦截：已处于踢下线保护态");
            return;
        }
        WebConnector server = mServer;
        if (server != null && isCanConnect) {
            server.reconnect();
        }
    }

    /**
     * 手动移除超时任务
     */
    public void removeTimeoutTask(short expectedCode, String reason) {
        // This cancels the timer registered for expectedCode, whichever send created it, without
        // notifying any subscriber.
        Runnable task = this.timeoutTasks.remove(expectedCode);
        if (task != null) {
            timeoutHandler.removeCallbacks(task);
            ModuleSharedComponents.logger.i(TAG, "removeTimeoutTask " + "expectedCode:" + expectedCode + ", reason:" + reason);
        } else {
            ModuleSharedComponents.logger.i(TAG, "remove task null  expectedCode:" + expectedCode);
        }
    }

    public void resetRequest() {
        ModuleSharedComponents.logger.i(TAG, "resetRequest: mServer == null ? " + (mServer == null));
        WebConnector server = mServer;
        if (server != null) {
            server.resetRequest();
        }
    }

    /**
     * 发送消息
     *
     * @param msg 消息体
     * @param <T> 消息体协议类型
     */
    public <T> boolean sendMsg(T msg) {
        // Unlike the code-based sends, this path ignores isCanConnect.
        WebConnector server = mServer;
        if (server != null) {
            return server.sendRequest(msg);
        }
        return false;
    }

    /**
     * 发送消息
     *
     * @param code 消息指令
     * @param msg  消息体
     */
    public boolean sendProtoBufMsg(short code, byte[] msg) {
        ModuleSharedComponents.logger.d(TAG, "sendProtoBufMsg mServer is null ? " + (mServer == null) + " isCanConnect=" + isCanConnect
                + " code =" + code);
        WebConnector server = mServer;
        if (server != null && isCanConnect) {
            return server.sendRequest(code, msg);
        } else {
            return false;
        }
    }

    /**
     * 发送 Protobuf 消息
     *
     * @param msg 消息体
     * @param <T> 消息体协议类型
     */
    public <T> boolean sendProtoMsg(short code, T msg) {
        ModuleSharedComponents.logger.i(TAG, "sendProtoMsg code: " + code);
        WebConnector server = mServer;
        if (server != null && isCanConnect) {
            return server.sendRequest(code, msg);
        }
        return false;
    }

    /**
     * 期待的响应指令为 -1（ProtocolCmd 中无映射）时执行普通发送，否则带超时检测发送。
     */
    public <T> boolean sendProtoMsgAutoTimeout(short sendCode, short expectedCode, T msg, long timeoutMs) {
        short resultCode = expectedCode;
        // -1 is the sentinel for a request with no expected reply, which takes the plain send
        // path.
        if (resultCode != -1) {
            return sendProtoMsgWithTimeout(sendCode, msg, resultCode, timeoutMs);
        } else {
            ModuleSharedComponents.logger.i(TAG, "未在 ProtocolCmd 中找到 code " + sendCode + " 的映射，执行普通发送");
            return sendProtoMsg(sendCode, msg);
        }
    }

    /**
     * 带超时检测的消息发送。<p>
     * 如果在 timeoutMs 内未收到指定 expectedCode 的响应，会触发 onError(WebConnectorTimeoutException)。<p>
     *
     * @param sendCode     要发送的指令码
     * @param msg          消息体
     * @param expectedCode 期望的响应指令码，超时判断以此为准
     * @param timeoutMs    超时时间（毫秒）
     * @param <T>          消息体类型（Protobuf 解析后的对象）
     */
    public <T> boolean sendProtoMsgWithTimeout(short sendCode, T msg, short expectedCode, long timeoutMs) {
        boolean sendSuccess = sendProtoMsg(sendCode, msg);
        // A timer is started only when the send succeeded and timeoutMs is positive. With
        // timeoutMs of 0, this behaves like sendProtoMsg.
        if (sendSuccess && timeoutMs > 0) {
            // 创建超时任务 — 复用对象，不创建新 Handler
            Runnable timeoutTask = new Runnable() {
                @Override
                public void run() {
                // remove(key, this) deletes the entry only if it still maps to this task, so a
                // newer timer for the same code is left in place.
                timeoutTasks.remove(expectedCode, this);
                ModuleSharedComponents.logger.i(TAG, "sendProtoMsgWithTimeout 响应超时: 期待指令 " + expectedCode);
                List<MessageDispatcher> list = subscribers.get(expectedCode);
                if (list != null) {
                    // Observers run on a background executor so their code does not hold the
                    // timeout thread. The list is read when the timer fires; if it is absent, the
                    // timeout is only logged.
                    AppExecutors.background().execute(() -> {
                        for (MessageDispatcher dispatcher : list) {
                            try {
                                dispatcher.observer.onError(new WebConnectorTimeoutException(expectedCode));
                            } catch (Throwable e) {
                                ModuleSharedComponents.logger.e(TAG, "onError callback error", e);
                            }
                        }
                    });
                }
                }
            };
            // 移除之前该 expectedCode 的超时任务
            Runnable oldTask = timeoutTasks.remove(expectedCode);
            if (oldTask != null) {
                timeoutHandler.removeCallbacks(oldTask);
            }
            timeoutTasks.put(expectedCode, timeoutTask);
            timeoutHandler.postDelayed(timeoutTask, timeoutMs);
        }
        ModuleSharedComponents.logger.i(TAG, "sendProtoMsgWithTimeout sendCode:" + sendCode + "发送结果:" + sendSuccess);
        return sendSuccess;
    }

    /**
     * 订阅 WebConnector 消息，同一个监听器对同一指令只注册一次
     */
    public synchronized <T> void subscribeMessage(Object tag, short messageType, WebConnectorResponseObserver<T> resultObserver) {
        // A null observer is ignored, so dispatchers never hold a null observer.
        if (resultObserver == null) {
            return;
        }
        // This check-then-put is consistent only because this method, unSubscribe(tag, code) and
        // createSocket are synchronized on the instance.
        List<MessageDispatcher> dispatcherList = subscribers.get(messageType);
        if (dispatcherList == null) {
            CopyOnWriteArrayList<MessageDispatcher> newList = new CopyOnWriteArrayList<>();
            newList.add(new MessageDispatcher(tag, messageType, resultObserver));
            subscribers.put(messageType, newList);
        } else {
            if (!dispatcherList.isEmpty()) {
                for (MessageDispatcher dispatcher : dispatcherList) {
                    // Duplicates are detected by observer equality alone. The same observer
                    // registered again under a different tag is not added.
                    if (dispatcher.observer.equals(resultObserver)) {
                        return;
                    }
                }
            }
            dispatcherList.add(new MessageDispatcher(tag, messageType, resultObserver));
        }
    }

    public boolean getCanConnect() {
        return isCanConnect;
    }

    /**
     * Setting this to false blocks reconnect and the code-based sends until it is set to true
     * again or createSocket is called.
     */
    public void setCanConnect(boolean canConnect) {
        isCanConnect = canConnect;
    }

    public void setClassHashcode(int hashCode) {
        this.classHashcode = hashCode;
    }

    public synchronized void unSubscribe(Object tag, short messageType) {
        ModuleSharedComponents.logger.i(TAG, "unSubscribe tag: " + tag + " event: " + messageType);
        List<MessageDispatcher> dispatcherList = subscribers.get(messageType);
        if (dispatcherList == null || dispatcherList.isEmpty()) {
            return;
        }
        ModuleSharedComponents.logger.i(TAG, "unSubscribe dispatcherList size: " + dispatcherList.size());

        // Removing elements during this loop is allowed because the iterator walks a
        // CopyOnWriteArrayList snapshot. Every dispatcher whose tag matches is removed.
        for (MessageDispatcher dispatcher : dispatcherList) {
            if (dispatcher.equalsTag(tag)) {
                dispatcherList.remove(dispatcher);
            }
        }

        // Empty lists are removed so the map only holds codes that have listeners.
        if (dispatcherList.isEmpty()) {
            subscribers.remove(messageType);
        }
    }

    public void unSubscribe(Object tag) {
        Set<Short> messageTypes = subscribers.keySet();
        // This loop is not synchronized and iterates the map's weakly consistent key view. Each
        // per-code call locks separately and may remove the key being visited.
        for (short messageType : messageTypes) {
            unSubscribe(tag, messageType);
        }
    }

}
