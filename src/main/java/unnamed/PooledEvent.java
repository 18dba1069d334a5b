/*
 * Keeps a shared, synchronized free list of event holders so that obtain can reuse one instead of
 * allocating a new one. recycle clears a holder and returns it to that list.
 */
package unnamed;

import java.util.ArrayList;

final class PooledEvent {
    private static final ArrayList pool = new ArrayList();
    PooledEvent next;
    Object payload;
    EventSubscription subscription;

    private PooledEvent(Object payload, EventSubscription subscription) {
        this.payload = payload;
        this.subscription = subscription;
    }

    static PooledEvent obtain(EventSubscription subscription, Object payload) {
        ArrayList arrayList = pool;
        synchronized (arrayList) {
            int size = arrayList.size();
            if (size > 0) {
                // Taking from the end keeps the removal constant-time. The reused holder gets
                // every field overwritten, including next, so no stale link survives.
                PooledEvent event = (PooledEvent) arrayList.remove(size - 1);
                event.payload = payload;
                event.subscription = subscription;
                event.next = null;
                return event;
            }
            return new PooledEvent(payload, subscription);
        }
    }

    static void recycle(PooledEvent event) {
        // References are cleared before pooling so that an idle holder never keeps a payload or
        // subscription reachable.
        event.payload = null;
        event.subscription = null;
        event.next = null;
        ArrayList arrayList = pool;
        synchronized (arrayList) {
            // Caps the pool at 10000 holders; any extra recycled holder is simply dropped and left
            // to the garbage collector.
            if (arrayList.size() < 10000) {
                arrayList.add(event);
            }
        }
    }
}
