/*
 * Delays connecting a connectable source until a chosen number of observers have subscribed, then
 * starts it with the stored callback, which receives the connection's disposable resource.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AutoConnectObservable<T> extends ClickObservable<T> {
    final ConnectableSource<? extends T> source;
    final int connectionThreshold;
    final Consumer3<? super DisposableResource> connectionCallback;
    final AtomicInteger subscriberCount;

    public AutoConnectObservable(ConnectableSource<? extends T> source, int connectionThreshold, Consumer3<? super DisposableResource> connectionCallback) {
        this.source = source;
        this.connectionThreshold = connectionThreshold;
        this.connectionCallback = connectionCallback;
        this.subscriberCount = new AtomicInteger();
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        // The observer is attached before counting, so the observer that triggers connect is
        // already listening.
        this.source.subscribe(observer);
        // Connect once the expected number of subscribers has arrived
        if (this.subscriberCount.incrementAndGet() == this.connectionThreshold) {
            this.source.connect(this.connectionCallback);
        }
    }
}
