/*
 * Declares the WebSocket operations WebConnectorBuilder relies on: sending text or binary frames,
 * starting and stopping, reading or setting an int status, and registering one status listener.
 */
package com.wx.desktop.core.webconnector;

import okhttp3.WebSocket;

import okio.ByteString;

import unnamed.WebSocketListener2;

interface WebSocketClient {


    boolean sendMessage(String msg);
    boolean sendMessage(ByteString msg);

    void startConnect();

    void stopConnect();

    void resetRequest();

    int getCurrentStatus();

    boolean isWsConnected();

    WebSocket getWebSocket();

    void setWebSocketStatusListener(WebSocketListener2 webSocketListener);

    /**
     * 设置当前状态
     */
    void setCurrentStatus(int currentStatus);
}
