package com.wx.desktop.core.webconnector;

/**
 * Interface class for Web Connector that provides access to the service.
 */
interface WebConnector {

    /**
     * Sends a message through a WebSocket.
     *
     * @param message The content of the message
     * @return True if the message was added to the send queue successfully. False on failure.
     */
    <T> boolean sendRequest(T message);


    /**
     * Sends a message through a WebSocket.
     *
     * @param message The content of the message
     * @return True if the message was added to the send queue successfully. False on failure.
     */
    <T> boolean sendRequest(short protocol, T message);


    /**
     * Sends raw bytes body with specified protocol command through WebSocket.
     *
     * @param protocol command code
     * @param body     raw protobuf bytes body
     * @return true if queued for sending
     */
    boolean sendRequest(short protocol, byte[] body);

    /**
     * start connect
     */
    void reconnect();


    /**
     * 主动断开
     */
    void disconnect();

    /**
     * get current connect status
     *
     * @return connect status
     */
    int getCurrentStatus();

    /**
     * connect status
     *
     * @return connect status
     */
    boolean isConnected();

    /**
     * Forwarded to the connection; this does nothing before a connection has been created.
     */
    void resetRequest();


      /**
       * The destroyFrom value only labels the log. Afterwards, callbacks from the old connection
       * no longer arrive, and the next send creates a new connection.
       */
      void destroy(String destroyFrom);
}
