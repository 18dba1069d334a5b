/*
 * Keeps progress callbacks, each paired with the Handler that must run it, and fans events out by
 * posting one task per callback to that handler. The copy-on-write list lets notifyListeners
 * iterate a snapshot while other threads add or remove callbacks.
 */
package unnamed;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProgressListenerList {
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public final void addListener(Handler handler, ProgressCallback progressCallback) {
        // Removing first keeps at most one holder per callback, compared by identity, so adding
        // the same callback again only replaces its handler.
        removeListener(progressCallback);
        ListenerHolder listenerHolder = new ListenerHolder(handler, progressCallback);
        listeners.add(listenerHolder);
    }

    public final void removeListener(ProgressCallback progressCallback) {
        CopyOnWriteArrayList copyOnWriteArrayList = listeners;
        Iterator it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            if (listenerHolder.getListener() == progressCallback) {
                // Marked before removal so that a notifyListeners pass still iterating an older
                // snapshot skips this holder.
                listenerHolder.markDisconnected();
                copyOnWriteArrayList.remove(listenerHolder);
            }
        }
    }

    public final void notifyListeners(int eventValue, long firstValue, long secondValue) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            if (!listenerHolder.isDisconnected()) {
                listenerHolder.getHandler().post(new BoundTaskRunnable(listenerHolder, eventValue, firstValue, secondValue));
            }
        }
    }
}
