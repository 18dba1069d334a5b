/*
 * Holds a list of listener-and-handler pairs and an optional FieldDescriptor. withParameters
 * returns a new dispatcher that shares the same list but carries another descriptor, so listeners
 * added or removed through one copy are seen by all copies.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher
{
    /**
     * Copy-on-write iteration walks a snapshot, which is why removeEventListener can remove from
     * the list inside its loop without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ListenerAndHandler> listenerList;
    @Nullable
    public final FieldDescriptor mediaPeriodId;

    private EventDispatcher(final CopyOnWriteArrayList<ListenerAndHandler> listenerList, final int n, @Nullable final FieldDescriptor mediaPeriodId) {
        this.listenerList = listenerList;
        this.mediaPeriodId = mediaPeriodId;
    }

    public EventDispatcher() {
        this(new CopyOnWriteArrayList<>(), 0, null);
    }

    @CheckResult
    public final EventDispatcher withParameters(final int n, @Nullable final FieldDescriptor fieldDescriptor) {
        return new EventDispatcher(this.listenerList, 0, fieldDescriptor);
    }

    public final void addEventListener(final Handler handler, final EventDispatcherListener listener) {
        final ListenerAndHandler holder = new ListenerAndHandler(handler, listener);
        this.listenerList.add(holder);
    }

    public final void removeEventListener(final EventDispatcherListener listener) {
        final Iterator<ListenerAndHandler> iterator = this.listenerList.iterator();
        while (iterator.hasNext()) {
            final ListenerAndHandler holder = iterator.next();
            // Listeners are matched by identity, and every pair holding this listener is removed,
            // including one added twice under different handlers.
            if (holder.listener == listener) {
                this.listenerList.remove(holder);
            }
        }
    }
}
