/*
 * Callback for one event carrying status, network code, error text and id.
 */
package unnamed;

public interface ResultListener4 {
    void onEvent(boolean status, int network, String error, String id);
}
