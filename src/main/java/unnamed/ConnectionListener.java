/*
 * Callback contract for connection events: connect, token expiry and disconnect.
 */
package unnamed;

public interface ConnectionListener {
    void onConnect();

    void onTokenExpired();

    void disConnect();
}
