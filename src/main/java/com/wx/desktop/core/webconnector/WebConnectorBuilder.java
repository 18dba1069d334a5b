/*
 * Wraps one lazily built OkHttp WebSocket connection behind the WebConnector calls, sending JSON
 * text frames or binary frames carrying a protocol command code. The sending and connection-check
 * calls go through create, which builds and starts the connection on first use and otherwise
 * returns the existing one. While the socket is not connected, requests are queued: JSON strings
 * in a list, protocol requests in a map keyed by command code. The inner listener flushes both
 * queues on open. Incoming text goes to the observer from the generic subscribe, binary frames are
 * decoded into CommonMessage for the MessageListener, and connection events reach the
 * ConnectionListener.
 */
package com.wx.desktop.core.webconnector;

import android.content.Context;
import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.wx.desktop.core.webconnector.protobuf.CommonMessage;

import java.io.EOFException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.json.JSONObject;

import unnamed.ConnectionListener;
import unnamed.ComponentAdapter;
import unnamed.CodeSwitchAdapter;
import unnamed.CommonUtils2;
import unnamed.GsonUtil2;
import unnamed.LogHelper2;
import unnamed.MessageListener;
import unnamed.ObjectHolder;
import unnamed.ProcessStateUtils;
import unnamed.ProtostuffUtils;
import unnamed.SocketReconnectGuard;
import unnamed.TypedDispatcher;
import unnamed.ValidatorDispatcher;
import unnamed.WebConnectorResponseObserver;
import unnamed.WebSocketListener2;

@NBSInstrumented
public class WebConnectorBuilder implements WebConnector {

    private final Context context;
    private final String url;
    /**
     * Holds JSON already encoded by sendRequest(T) while not connected; duplicates are kept in
     * order, and onOpen sends every entry and then clears the list.
     */
    private final CopyOnWriteArrayList<String> pendingMessages = new CopyOnWriteArrayList<>();
    /**
     * Keeps one pending request per command code, so a second request for the same code before the
     * socket opens replaces the first; onOpen resends whatever each holder's value1 holds.
     */
    private final ConcurrentHashMap<Short, ObjectHolder> pendingProtocolRequests = new ConcurrentHashMap<>();
    private WebSocketConnection connection;
    /**
     * Raw-typed observer; the parameter type of its public onMessage, found by reflection, decides
     * how text frames are converted.
     */
    private WebConnectorResponseObserver messageListener;
    /**
     * Receives each decoded binary frame through onMessage, and through onError the failures from
     * binary decoding and from the protocol sendRequest overloads.
     */
    private MessageListener errorListener;
    private ConnectionListener socketStatusListener;


    public WebConnectorBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Builds and starts the connection at once, so it is already connecting before the first
     * request, and returns this as the WebConnector.
     */
    public WebConnector builder() {
        create("builder");
        return this;
    }

    /**
     * Synchronized so concurrent callers cannot build two connections; the tag only goes to the
     * log. The same connection is returned until destroy sets it to null, after which the next
     * call builds and starts a new one.
     */
    synchronized private WebSocketClient create(String tag) {
        if (connection != null) {
            return connection;
        }
        ModuleSharedComponents.logger.d("WebConnector:WebConnectorBuilder", "create 的来源:" + tag);
        WebSocketConnection.Builder builder = new WebSocketConnection.Builder(context);
        OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit(NBSOkHttp3Instrumentation.init().newBuilder()
                .pingInterval(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true));
        connection = builder.client(okHttpClient)
                .needReconnect(true)
                .wsUrl(url)
                .build();
        // Registered before startConnect, so the inner listener is already in place when the first
        // connection attempt runs.
        connection.setWebSocketStatusListener(new LocalWebSocketStatusListener());
        connection.startConnect();
        return connection;
    }

    /**
     * As a non-static inner class it reads the outer listener fields and queues on each callback,
     * so listeners set through subscribe after the connection exists still take effect.
     */
    private class LocalWebSocketStatusListener extends WebSocketListener2 {

        @Override
        public void onFailure(Throwable t, Response response) {
            // Every failure reports disConnect first, whatever its cause; the two exception-type
            // checks only feed the log.
            if (socketStatusListener != null) {
                socketStatusListener.disConnect();
            }
            boolean isEOFException = t instanceof EOFException;
            boolean isSocketManualClose = t instanceof SocketException;
            ModuleSharedComponents.logger.e("WebConnector:LocalWebSocketStatusListener",
                    "onFailure err isEOFException(可能是踢下线) = " + isEOFException+ ", 手动断连? = " + isSocketManualClose + ", t =",
                    t);
            // An HTTP 401 response is handled as an expired token, but onTokenExpired is
            // suppressed while SocketReconnectGuard reports the kicked-out state.
            if (response != null && response.code() == 401) {
                ModuleSharedComponents.logger.i("WebConnector:LocalWebSocketStatusListener",
                        "onFailure ,token 过期");
                if (SocketReconnectGuard.isKickedOut()) {
                    ModuleSharedComponents.logger.i("WebConnector:LocalWebSocketStatusListener",
                            "onFailure token过期回调已忽略：已处于踢下线保护态");
                    return;
                }
                if (socketStatusListener != null) {
                    socketStatusListener.onTokenExpired();
                }
            }
        }

        @Override
        public void onMessage(String text) {
            if (messageListener == null) {
                return;
            }
            try {
                // Null or empty text is passed on as a null message without any conversion.
                if (TextUtils.isEmpty(text)) {
                    messageListener.onMessage(null);
                    return;
                }
                // The parameter type of the observer's onMessage decides how the text is converted
                Method[] methods = messageListener.getClass().getMethods();
                Class<?> clz = null;
                // Bridge methods are skipped because a generic observer also has an erased
                // onMessage(Object); for an observer of String, that leaves onMessage(String), so
                // clz is String. If several public onMessage methods remain, the last one listed
                // wins.
                for (Method method : methods) {
                    if (!method.getName().equals("onMessage") || method.isBridge()) continue;
                    try {
                        // An onMessage taking no parameters throws here; the error is caught and
                        // logged, and clz keeps its earlier value.
                        clz = method.getParameterTypes()[0];
                    } catch (Exception e) {
                        ModuleSharedComponents.logger.e("WebConnector:LocalWebSocketStatusListener",
                                "getSuperclassParameter err = " + e);
                    }
                }
                // Reached when the observer has no usable public onMessage.
                if (clz == null) {
                    messageListener.onError(new Exception("generic T parse exception"));
                    return;
                }
                // String is passed as is, JSONObject is parsed with org.json, where invalid JSON
                // throws into onError, and any other type is converted by GsonUtil2.StringToType
                // with that class.
                if (String.class.getName().equals(clz.getName())) {
                    messageListener.onMessage(text);
                } else if (new TypeToken<JSONObject>() {}.getType().getTypeName().equals(clz.getTypeName())) {
                    messageListener.onMessage(new JSONObject(text));
                } else {
                    messageListener.onMessage(GsonUtil2.StringToType(text, clz));
                }
            } catch (Throwable throwable) {
                messageListener.onError(throwable);
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            // Binary frames are dropped when no MessageListener is subscribed.
            if (errorListener == null) {
                return;
            }
            try {
                // The whole frame is copied into a ByteBuffer and parsed by CommonMessage.build; a
                // parse error goes to onError.
                CommonMessage commonMessage = CommonMessage.build(ByteBuffer.wrap(bytes.toByteArray()));
                errorListener.onMessage(commonMessage);
            } catch (Throwable throwable) {
                errorListener.onError(throwable);
            }
        }

        @Override
        public void onReconnect() {
            ModuleSharedComponents.logger.d("WebConnector:LocalWebSocketStatusListener", "onReconnect");
        }

        @Override
        public void onOpen(Response response) {
            ModuleSharedComponents.logger.d("WebConnector:LocalWebSocketStatusListener", "onOpen response =" + response.toString());
            if (socketStatusListener != null) {
                socketStatusListener.onConnect();
            }

            // 处理挂起的sendRequest(T)请求
            if (!pendingMessages.isEmpty()) {
                // The entries are already JSON, so they go to sendMessage as they are instead of
                // through sendRequest(T), which would encode them again.
                for (String pending : pendingMessages) {
                    create("onOpen_补发消息").sendMessage(pending);
                }
                // Iteration over the CopyOnWriteArrayList walks a snapshot taken when the loop
                // starts.
                pendingMessages.clear();
            }

            // 处理挂起的sendRequest(short, T)请求
            if (!pendingProtocolRequests.isEmpty()) {
                // Byte arrays go to the raw-body overload, so they are framed as is; other objects
                // go to the overload that serialises them with ProtostuffUtils; null values are
                // skipped.
                pendingProtocolRequests.forEach((protocol, holder) -> {
                    if (holder.value1 instanceof byte[]) {
                        sendRequest(protocol, (byte[]) holder.value1);
                    } else if (holder.value1 != null) {
                        sendRequest(protocol, holder.value1);
                    }
                });
                pendingProtocolRequests.clear();
            }
        }

        @Override
        public void onClosing(int code, String reason) {
            ModuleSharedComponents.logger.d("WebConnector:LocalWebSocketStatusListener",
                    TypedDispatcher.concatStringIntStrings(code, "onClosing code = ", ", reason = ", reason));
        }

        @Override
        public void onClosed(int code, String reason) {
            // A normal close reports disConnect as well, just as onFailure does.
            if (socketStatusListener != null) {
                socketStatusListener.disConnect();
            }
            ModuleSharedComponents.logger.d("WebConnector:LocalWebSocketStatusListener",
                    TypedDispatcher.concatStringIntStrings(code, "onClosed code = ", ", reason = ", reason));
        }
    }

    @Override
    public void disconnect() {
        // -1 is the status this class treats as disconnected: getCurrentStatus returns it when no
        // connection exists, and reconnect waits for it. This method never creates a connection.
        if (connection != null && connection.getCurrentStatus() != -1) {
            connection.stopConnect();
        }
    }

    /**
     * @return sendMessage
     */
    @Override
    public <T> boolean sendRequest(T t) {
        // When connected, the message is encoded with Gson and sent now, and sendMessage's result
        // is returned. Otherwise a socket at -1 is reconnected, and in either case the JSON is
        // queued and true is returned, even when reconnect skipped because the process is in the
        // background.
        if (create("sendRequest_检查连接状态").isWsConnected()) {
            String messageStr = GsonUtil2.toJson(t);
            return create("sendRequest_发送消息").sendMessage(messageStr);
        } else {
            if (create("sendRequest_检查断开状态").getCurrentStatus() == -1) {
                reconnect();
            }
        }
        // Encoded at queue time, so later changes to t are not seen when the entry is resent.
        pendingMessages.add(GsonUtil2.toJson(t));
        ModuleSharedComponents.logger.i("WebConnector:WebConnectorBuilder", "connecting...  msg save local");
        return true;
    }

    /**
     * @return sendMessage
     */
    @Override
    public <T> boolean sendRequest(short commandId, T obj) {
        LogHelper2.logNumber("sendRequest protocol:", commandId, ModuleSharedComponents.logger,
                "WebConnector:WebConnectorBuilder");
        // 根据连接状态选择发送方式
        if (create("sendRequest_protocol_检查连接状态").isWsConnected()) {
            try {
                // The frame is a CommonMessage holding the command id and the
                // Protostuff-serialised body, sent as one binary ByteString; any throwable goes to
                // errorListener and the call returns false.
                CommonMessage commonMessage = new CommonMessage(commandId);
                commonMessage.setBody(ProtostuffUtils.serializer(obj));
                boolean success = create("sendRequest_protocol_发送消息").sendMessage(ByteString.of(commonMessage.toByteBuffer()));
                ModuleSharedComponents.logger.i("WebConnector:WebConnectorBuilder",
                        "sendRequest protocol:" + commandId + " success=" + success);
                return success;
            } catch (Throwable throwable) {
                if (errorListener != null) {
                    errorListener.onError(throwable);
                }
                return false;
            }
        } else {
            if (create("sendRequest_protocol_检查断开状态").getCurrentStatus() == -1) {
                reconnect();
            }
        }
        // Keyed by command id, so this replaces any earlier queued request with the same id.
        pendingProtocolRequests.put(commandId, new ObjectHolder(commandId, obj));
        ValidatorDispatcher.logInfoWithInt("connecting... protocol:", commandId, " msg save local",
                ModuleSharedComponents.logger, "WebConnector:WebConnectorBuilder");
        return true;
    }

    @Override
    public boolean sendRequest(short commandId, byte[] body) {
        // body is only checked for logging; a null body is still framed or queued, and onOpen
        // skips null values.
        if (body != null) {
            CodeSwitchAdapter.logAppendingNumber(CommonUtils2.buildIntStrings(commandId, "sendRequest protocol:", ", body length="),
                    body.length, ModuleSharedComponents.logger, "WebConnector:WebConnectorBuilder");
        } else {
            ValidatorDispatcher.logInfoWithInt("sendRequest protocol:", commandId, ", body=null",
                    ModuleSharedComponents.logger, "WebConnector:WebConnectorBuilder");

        }

        // This create call also builds and starts the connection when none exists, like the checks
        // below.
        TypedDispatcher.logInfoFromBuilder(new StringBuilder("isWsConnected = "), create("log_打印连接状态").isWsConnected(),
                ModuleSharedComponents.logger, "WebConnector:WebConnectorBuilder");
        // 根据连接状态选择发送方式
        if (create("sendRequest_bytes_检查连接状态").isWsConnected()) {
            try {
                CommonMessage commonMessage = new CommonMessage(commandId);
                commonMessage.setBody(body);
                boolean success = create("sendRequest_bytes_发送消息").sendMessage(ByteString.of(commonMessage.toByteBuffer()));
                ModuleSharedComponents.logger.i("WebConnector:WebConnectorBuilder",
                        "sendRequest protocol:" + commandId + " success=" + success);
                return success;
            } catch (Throwable throwable) {
                if (errorListener != null) {
                    errorListener.onError(throwable);
                }
                return false;
            }
        } else {
            if (create("sendRequest_bytes_检查断开状态").getCurrentStatus() == -1) {
                reconnect();
            }
        }
        pendingProtocolRequests.put(commandId, new ObjectHolder(commandId, body));
        ValidatorDispatcher.logInfoWithInt("connecting... protocol:", commandId, " msg save local",
                ModuleSharedComponents.logger, "WebConnector:WebConnectorBuilder");
        return true;
    }


    @Override
    public void reconnect() {
        // In a background process this does nothing, so sendRequest called there only queues the
        // message.
        if (!ProcessStateUtils.isCurrentProcessForeground(context)) {
            ModuleSharedComponents.logger.i("WebConnector:WebConnectorBuilder", "reconnect: skip because process is background");
            return;
        }
        // 根据当前连接状态决定是否需要先断开
        int currentStatus = create("reconnect_检查状态").getCurrentStatus();

        // 当前状态为 0 或 1 时，先断开再重连
        if (currentStatus == 0 || currentStatus == 1) {
            ValidatorDispatcher.logInfoWithInt("reconnect: 当前状态为 ", currentStatus, "，先断开再重连",
                    ModuleSharedComponents.logger, "WebConnector:WebConnectorBuilder");
            // Status 0 or 1 is stopped first, so startConnect runs from -1. For example, 1 becomes
            // -1 after disconnect and a connection starts; a status of 2 is not stopped, stays 2,
            // and only a warning is logged.
            disconnect();
        }

        // 再次检查状态，只有在允许的状态下才开始连接
        int statusAfterDisconnect = create("reconnect_断开后检查状态").getCurrentStatus();
        // If stopConnect does not leave the status at -1 by the time of this check, no connection
        // is started.
        if (statusAfterDisconnect == -1) { // 只有在断开成功后才重连
            create("reconnect_开始连接").startConnect();
        } else {
            ModuleSharedComponents.logger.w("WebConnector:WebConnectorBuilder", "reconnect: 断开后状态仍为 " + statusAfterDisconnect + "，无法重连");
        }
    }

    @Override
    public int getCurrentStatus() {
        // Unlike isConnected, this does not create a connection; it returns -1 before the first
        // create or after destroy.
        if (connection != null) {
            return connection.getCurrentStatus();
        }
        return -1;
    }

    @Override
    public boolean isConnected() {
        // Creates and starts a connection if none exists, so calling this after destroy connects
        // again.
        return create("isConnected").isWsConnected();
    }

    @Override
    public void resetRequest() {
        if (connection != null) {
            connection.resetRequest();
        }
    }

    /**
     * Replaces any earlier text observer; only one is held at a time.
     */
    public <T> WebConnectorBuilder subscribe(WebConnectorResponseObserver<T> t) {
        messageListener = t;
        return this;
    }

    /**
     * Replaces any earlier binary-frame listener.
     */
    public WebConnectorBuilder subscribe(MessageListener messageListener) {
        errorListener = messageListener;
        return this;
    }

    @Override
    public void destroy(String source) {
        if (connection != null) {
            ComponentAdapter.logDebugConcat("destroyFrom", source, ModuleSharedComponents.logger,
                    "WebConnector:WebConnectorBuilder");
            // The listener is detached before the stop, so the inner listener is no longer
            // registered when the connection is stopped.
            connection.setWebSocketStatusListener(null);
            connection.stopConnect();
            // The pending queues are kept; the next create builds a fresh connection whose onOpen
            // flushes them.
            connection = null;
        }
    }

    public WebConnectorBuilder setSocketStatusListener(ConnectionListener socketStatusListener) {
        this.socketStatusListener = socketStatusListener;
        return this;
    }
}
