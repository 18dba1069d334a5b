/*
 * An RxJava operator that delivers the item at a zero-based index of an ObservableSource as a
 * single success, or completes empty if the source ends before that index. Each subscription gets
 * its own observer, which counts onNext calls and, on reaching the index, disposes upstream and
 * signals success. fuseToObservable exposes the same source and index through an Observable
 * operator.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ElementAtMaybe<T> extends Single2<T> implements Fuseable<T> {
    final ObservableSource<T> source;
    final long index;

    @Override
    public void subscribeActual(SingleCallback<? super T> observer) {

        // A fresh observer per subscriber keeps each subscription's count separate.
        ElementAtMaybe.ElementAtMaybeObserver<T> parent = new ElementAtMaybe.ElementAtMaybeObserver<>(observer, this.index);

        this.source.subscribe(parent);
    }

    public ElementAtMaybe(ObservableSource<T> source, long index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public ClickObservable<T> fuseToObservable() {
        // The fused form passes no default item and false along with the source and index.
        return ErrorReporter.onAssembly(new io.reactivex.internal.operators.observable.r(this.source, this.index, null, false));
    }

    static final class ElementAtMaybeObserver<T> implements Observer3<T>, DisposableResource {
        DisposableResource upstream;
        final SingleCallback<? super T> downstream;
        final long index;
        /**
         * This holds the number of items skipped so far, starting at 0.
         */
        long count;
        /**
         * Once any terminal signal has been sent, this flag blocks every further signal, so
         * downstream sees at most one.
         */
        boolean done;

        ElementAtMaybeObserver(SingleCallback<? super T> downstream, long index) {
            this.downstream = downstream;
            this.index = index;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // If the source completes before the index is reached, downstream gets onComplete with
            // no value.
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable error) {
            // An error after termination goes to the global error handler instead of downstream,
            // so the one-terminal-signal rule is kept.
            if (this.done) {
                ErrorReporter.onError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override
        public void onNext(T obj) {
            if (!this.done) {
                long currentCount = this.count;
                // Worked example with index 2 and items a, b, c: a is seen at count 0 and b at
                // count 1, and both are skipped; c matches at count 2 and is delivered.
                if (currentCount == this.index) {
                    this.done = true;
                    // Upstream is disposed before success is signalled, so no further items
                    // arrive.
                    this.upstream.dispose();
                    this.downstream.onSuccess(obj);
                    return;
                }
                this.count = currentCount + 1;
            }
        }

        @Override
        public void onSubscribe(DisposableResource disposable) {
            // validate rejects a second subscription, which keeps the first upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
