/*
 * Single-method callback that signals an operation finished, without passing any result.
 */
package unnamed;

public interface Callback4 {
    void onComplete();
}
