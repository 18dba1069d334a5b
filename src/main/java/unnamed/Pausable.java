/*
 * Declares one no-argument onStopped callback for implementers to react to.
 */
package unnamed;

public interface Pausable {
    void onStopped();
}
