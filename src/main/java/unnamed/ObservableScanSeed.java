/*
 * Folds every item of an observable source into one value, starting from a seed, and delivers that
 * value once as a Single. Each subscription creates its own ScanSeedObserver with a separate
 * accumulator; onNext replaces the accumulator with the reducer's output, and onComplete emits it
 * through onSuccess. A null accumulator marks the observer as finished, so later items are dropped
 * and later errors go to ErrorReporter instead of downstream.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableScanSeed<T, R> extends Single<R> {
    final ObservableSource<T> source;
    final R seed;
    final BinaryFunction<R, ? super T, R> reducer;

    public ObservableScanSeed(ObservableSource<T> source, R seed, BinaryFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seed = seed;
        this.reducer = reducer;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super R> t) {
        source.subscribe(new ScanSeedObserver<>(t, reducer, seed));
    }

    static final class ScanSeedObserver<T, R> implements Observer3<T>, DisposableResource {
        final SingleObserver<? super R> downstream;
        final BinaryFunction<R, ? super T, R> reducer;
        R accumulator;

        DisposableResource upstream;

        ScanSeedObserver(SingleObserver<? super R> actual, BinaryFunction<R, ? super T, R> reducer, R accumulator) {
            this.downstream = actual;
            this.accumulator = accumulator;
            this.reducer = reducer;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            // validate rejects a second subscription when upstream is already set, so downstream
            // is told about this observer only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            R a = accumulator;
            // A null accumulator means a terminal event already happened, so items arriving after
            // it are ignored.
            if (a != null) {
                try {
                    @SuppressWarnings("unchecked")
                    R v = NullChecks.requireNonNull(reducer.apply(a, value),
                            "The reducer returned a null value");
                    accumulator = v;
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Upstream is disposed before the error is signalled, so no more items arrive;
                    // onError then clears the accumulator.
                    upstream.dispose();
                    onError(ex);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (accumulator != null) {
                accumulator = null;
                downstream.onError(e);
            } else {
                ErrorReporter.onError(e);
            }
        }

        @Override
        public void onComplete() {
            R a = accumulator;
            // A completion that follows an error finds a null accumulator and emits nothing.
            if (a != null) {
                accumulator = null;
                downstream.onSuccess(a);
            }
        }
    }
}
