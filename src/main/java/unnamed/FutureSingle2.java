/*
 * Adapts a Future into a single-value stream. On subscribe, the subscriber gets a
 * DeferredScalarSubscription, then the subscribing thread blocks on the future. A value is
 * delivered through complete; a thrown error or a null result goes to onError.
 */
package unnamed;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureSingle2<T> extends Flowable<T> {
    final Future<? extends T> source;
    final long timeout;
    final TimeUnit unit;

    public FutureSingle2(Future<? extends T> future, long timeout, TimeUnit timeUnit) {
        this.source = future;
        this.timeout = timeout;
        this.unit = timeUnit;
    }

    @Override
    public void subscribeActual(Observer2<? super T> u) {
        DeferredScalarSubscription deferredScalarSubscription = new DeferredScalarSubscription(u);
        u.onSubscribe(deferredScalarSubscription);
        T call;
        try {
            // A null unit waits with no limit; for example, timeout 5 with SECONDS waits five
            // seconds, then the TimeoutException reaches onError.
            call = this.unit != null ? this.source.get(this.timeout, this.unit) : this.source.get();
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // Once the subscriber has cancelled, the error is dropped instead of being delivered.
            if (deferredScalarSubscription.isCancelled()) {
                return;
            }
            u.onError(th);
            return;
        }
        if (call == null) {
            u.onError(new NullPointerException("The future returned null"));
        } else {
            deferredScalarSubscription.complete(call);
        }
    }
}
