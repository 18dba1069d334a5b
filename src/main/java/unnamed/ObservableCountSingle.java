/*
 * Counts the items emitted by an ObservableSource and delivers the total as a single Long when the
 * source completes; errors pass straight through. Each subscription gets its own CountObserver, so
 * counts are never shared. fuseToObservable wraps the source in h through
 * ErrorReporter.onAssembly.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.h;

public final class ObservableCountSingle<T> extends Single<Long> implements Fuseable<Long> {

    final ObservableSource<T> source;

    public ObservableCountSingle(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public Observable<Long> fuseToObservable() {
        return ErrorReporter.onAssembly(new h(source));
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> t) {
        source.subscribe(new CountObserver(t));
    }

    static final class CountObserver implements Observer3<Object>, DisposableResource {

        final SingleObserver<? super Long> downstream;

        DisposableResource upstream;

        /**
         * Starts at 0, so an empty source yields 0.
         */
        long count;

        CountObserver(SingleObserver<? super Long> actual) {
            this.downstream = actual;
        }

        @Override
        public void dispose() {
            // Forwards dispose upstream, then marks the reference DISPOSED.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            // validate rejects a second onSubscribe, keeping the first upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            count++;
        }

        @Override
        public void onError(Throwable t) {
            // The upstream is marked DISPOSED before the terminal signal, so isDisposed reports
            // true from then on.
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(count);
        }
    }
}
