package unnamed;

/**
 * Callback for a service connection being established or lost.
 */
public interface ServiceConnectionListener2 {
    void onServiceConnected();

    void onServiceDisconnected();
}
