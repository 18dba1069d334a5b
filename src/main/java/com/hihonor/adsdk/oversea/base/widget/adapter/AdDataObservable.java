package com.hihonor.adsdk.oversea.base.widget.adapter;

import android.database.Observable;

/**
 * The observers of an ad adapter's data, told when it changes.
 */
class AdDataObservable extends Observable<DataObserver> {

    boolean hasObserver(DataObserver observer) {
        synchronized (mObservers) {
            return mObservers.contains(observer);
        }
    }

    /**
     * Observers are told last-registered first, as Android's own observables do.
     */
    void notifyChanged() {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }
}
