/*
 * Listener set whose synchronized notifyListeners casts each visited listener to OneShotDispatcher
 * and calls dispatchOnce.
 */
package unnamed;

import java.util.Set;

public final class ListenerBroadcaster3 extends ListenerSet2 {
    public ListenerBroadcaster3(Set set) {
        super(set);
    }

    public final synchronized void notifyListeners() {
        forEachListener(obj -> ((OneShotDispatcher) obj).dispatchOnce());
    }
}
