package unnamed;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.ByteString;

/**
 * A web socket that sends text and binary messages to its peer.
 */
public
interface WebSocketConnection {
    /**
     * Returns the original request that initiated this web socket.
     */
    ResourceKey request();

    /**
     * Returns the size of the outgoing message queue.
     */
    long queueSize();

    /**
     * Send a text message to the peer.
     */
    boolean send(String text);

    /**
     * Send a binary message to the peer.
     */
    boolean send(ByteString bytes);

    /**
     * Try to initiate a graceful shutdown of this web socket.
     *
     * @param code Status code.
     * @param reason Reason for shutting down.
     * @return true if the close was started.
     */
    boolean close(int code, String reason);

    /**
     * 立即终止此网络套接字。
     */
    void cancel();
}
