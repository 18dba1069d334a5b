/*
 * Singleton registry that keeps AdViewSession objects in two lists, one for all registered
 * sessions and one for active ones. The SessionObserver singleton starts when the active list goes
 * from empty to non-empty and stops when a removal empties it. Each change reads
 * hasActiveListeners before and after, so start and stop fire only on those transitions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class ActiveListenerRegistry {
    private static final ActiveListenerRegistry INSTANCE = new ActiveListenerRegistry();
    private final ArrayList<AdViewSession> allItems = new ArrayList<>();
    private final ArrayList<AdViewSession> activeItems = new ArrayList<>();

    private ActiveListenerRegistry() {
    }

    public static ActiveListenerRegistry getInstance() {
        return INSTANCE;
    }

    public final void addListener(AdViewSession delegate) {
        this.allItems.add(delegate);
    }

    /**
     * A session added while others are active is stored without restarting the observer, and
     * adding the same session twice stores it twice.
     */
    public final void addActiveListener(AdViewSession delegate) {
        boolean z = hasActiveListeners();
        this.activeItems.add(delegate);
        if (!z) {
            SessionObserver.getInstance().start();
        }
    }

    /**
     * ArrayList.remove drops only the first match, so a session added twice stays active until it
     * is removed twice.
     */
    public final void removeListener(AdViewSession delegate) {
        boolean z = hasActiveListeners();
        this.allItems.remove(delegate);
        this.activeItems.remove(delegate);
        if (z && !hasActiveListeners()) {
            SessionObserver.getInstance().stop();
        }
    }

    public final Collection<AdViewSession> getAllListeners() {
        return Collections.unmodifiableCollection(this.allItems);
    }

    public final Collection<AdViewSession> getActiveListeners() {
        return Collections.unmodifiableCollection(this.activeItems);
    }

    public final boolean hasActiveListeners() {
        return this.activeItems.size() > 0;
    }
}
