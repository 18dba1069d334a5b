/*
 * Exposes a Single2 source as a Single of Notification2 values by wrapping each new observer in a
 * MaterializeObserver.
 */
package unnamed;

import io.reactivex.annotations.Experimental;

@Experimental
public final class FlowableAdapter<T> extends Single<Notification2<T>> {
    final Single2<T> source;

    public FlowableAdapter(Single2<T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super Notification2<T>> observer) {
        // A new wrapper is made per subscription, so no state is shared between subscribers.
        MaterializeObserver materializeObserver = new MaterializeObserver<>(observer);
        this.source.subscribe(materializeObserver);
    }
}
