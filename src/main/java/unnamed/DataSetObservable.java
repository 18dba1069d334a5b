/*
 * Keeps observers in a list that is locked on every access; register and unregister throw on a
 * null, duplicate or absent observer, and notifyChanged calls each onChanged while holding the
 * lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of a game-center ad adapter; notifyChanged tells each of them, last registered first.
 */
public class DataSetObservable {
    private final List<DataSetObserver> observers = new ArrayList<>();

    public boolean contains(DataSetObserver observer) {
        synchronized (observers) {
            return observers.contains(observer);
        }
    }

    public void registerObserver(DataSetObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            // Rejecting a duplicate means each observer gets onChanged once per notifyChanged.
            if (observers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            observers.add(observer);
        }
    }

    public void unregisterObserver(DataSetObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            int index = observers.indexOf(observer);
            if (index == -1) {
                throw new IllegalStateException("Observer " + observer + " was not registered.");
            }
            observers.remove(index);
        }
    }

    public void notifyChanged() {
        synchronized (observers) {
            // Walking backwards by index means that an onChanged which unregisters itself on this
            // thread (the lock is reentrant) shifts only entries already visited. An observer
            // registered during the loop is not reached.
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onChanged();
            }
        }
    }
}
