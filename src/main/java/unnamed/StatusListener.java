/*
 * Single-method callback that receives an id and an integer status.
 */
package unnamed;

public interface StatusListener {
    void onStatus(String id, int status);
}
