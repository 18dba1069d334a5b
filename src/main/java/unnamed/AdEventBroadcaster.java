/*
 * Fans ad state events out through the inherited ListenerSet2.notifyListeners: five notify methods
 * each pass a callback that casts a listener to AdStateListener and calls one event method on it,
 * while notifyWithParams passes a VersionEventNotifier holding the version and both strings
 * instead.
 */
package unnamed;

import java.util.Set;

/**
 * 事件分发
 */
public final class AdEventBroadcaster extends ListenerSet2 {
    public AdEventBroadcaster(Set set) {
        super(set);
    }

    public final void notifyPrimary() {
        notifyListeners(listener -> ((AdStateListener) listener).onPrimaryEvent());
    }

    public final void notifySecondary() {
        notifyListeners(listener -> ((AdStateListener) listener).onSecondaryEvent());
    }

    public final void notifyTertiary() {
        notifyListeners(listener -> ((AdStateListener) listener).onTertiaryEvent());
    }

    public final void notifyQuaternary() {
        notifyListeners(listener -> ((AdStateListener) listener).onQuaternaryEvent());
    }

    public final void notifyWithParams(IVersionInfo version, String param1, String param2) {
        notifyListeners(new VersionEventNotifier(version, param1, param2));
    }

    public final void notifyQuinary() {
        notifyListeners(listener -> ((AdStateListener) listener).onQuinaryEvent());
    }
}
