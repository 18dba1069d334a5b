/*
 * Listener told of a boolean state change along with a millisecond value.
 */
package unnamed;

public interface StateListener2 {
    void onUpdate(boolean z, long ms);
}
