/*
 * An observable that, for each subscriber, gets a seed from seedSupplier and then subscribes to
 * source with a scan observer. That observer folds each item into the running value using
 * accumulator.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ScanSeedObservable<T, R> extends eo4<R> {

    final BinaryFunction<R, ? super T, R> accumulator;

    final fi3<T> source;

    final Callable<R> seedSupplier;

    public ScanSeedObservable(fi3<T> source, Callable<R> seedSupplier, BinaryFunction<R, ? super T, R> accumulator) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.accumulator = accumulator;
    }

    @Override
    protected final void subscribeActual(kp4<? super R> observer) {
        R r;
        // The seed is requested anew for every subscription, so subscribers never share one
        // running value.
        try {
            r = qg3.requireNonNull(
                    this.seedSupplier.call(),
                    "The seedSupplier returned a null value"
            );
        } catch (Throwable th) {
            d81.throwIfFatal(th);
            // A null seed or an exception from the supplier ends the subscription with an error,
            // and source is never subscribed.
            EmptyDisposable.error(th, observer);
            return;
        }
        this.source.subscribe(new ReduceSeedSingle.ScanSeedObserver<>(observer, this.accumulator, r));
    }
}
