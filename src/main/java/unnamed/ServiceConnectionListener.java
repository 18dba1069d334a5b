/*
 * Callback pair notified on service connect and on disconnect.
 */
package unnamed;

public interface ServiceConnectionListener {
    void onServiceConnect();

    void onServiceDisconnect();
}
