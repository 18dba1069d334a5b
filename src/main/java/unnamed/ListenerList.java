/*
 * Keeps CallbackTask entries in an unsynchronized ArrayList. cancelAllFor collects the tasks whose
 * listener is the given AdWebView, calls zzl on each one's handler and reports whether any
 * matched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ListenerList implements Iterable {
    private final ArrayList items = new ArrayList();

    public final boolean cancelAllFor(AdWebView adWebView) {
        // Matches go into a separate list first, so the handler calls run only after the scan of
        // items has finished.
        Collection arrayList = new ArrayList();
        Iterator it = iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Compared by identity, so only that exact AdWebView object matches.
            if (((CallbackTask) next).listener == adWebView) {
                arrayList.add(next);
            }
        }
        // With no matches, isEmpty is true and true ^ true gives false, while one or more matches
        // give true.
        boolean found = arrayList.isEmpty() ^ true;
        Iterable iterable = (ArrayList) arrayList;
        Iterator it2 = iterable.iterator();
        while (it2.hasNext()) {
            ((CallbackTask) it2.next()).handler.zzl();
        }
        return found;
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }

    public final void addEntry(CallbackTask zzh) {
        this.items.add(zzh);
    }

    public final void removeEntry(CallbackTask zzh) {
        this.items.remove(zzh);
    }
}
