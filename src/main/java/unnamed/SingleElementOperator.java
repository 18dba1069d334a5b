/*
 * Reduces a source that may emit many items to a single result. The observer keeps the first item
 * and fails with IllegalArgumentException on a second one. At completion it sends the kept item to
 * onSuccess, or calls onComplete when no item came. dispose and isDisposed go straight to the
 * upstream handle.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleElementOperator<T> extends Single2<T> {

    final fi3<T> source;

    public SingleElementOperator(fi3<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleCallback<? super T> observer) {
        source.subscribe(new SingleElementObserver<T>(observer));
    }

    static final class SingleElementObserver<T> implements Observer3<T>, DisposableResource {
        final SingleCallback<? super T> downstream;

        DisposableResource upstream;

        T value;

        boolean done;

        SingleElementObserver(SingleCallback<? super T> actual) {
            this.downstream = actual;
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
            // DisposableHelper.validate accepts only the first upstream that is not null, so a
            // repeated onSubscribe is rejected.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Once done is set, the observer has ended and later items are dropped.
            if (done) {
                return;
            }

            // A stored value means one item has already arrived. The source is cancelled, and only
            // the error goes downstream.
            if (value != null) {
                done = true;
                upstream.dispose();

                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }

            value = t;
        }

        @Override
        public void onError(Throwable t) {
            // An error that arrives after the end cannot go downstream, so it goes to
            // ErrorReporter instead of being lost.
            if (done) {
                ErrorReporter.onError(t);
                return;
            }

            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            done = true;

            T v = value;
            // value is cleared before the signal so that the ended observer keeps no reference to
            // it.
            value = null;

            if (v == null) {
                downstream.onComplete();
            } else {
                downstream.onSuccess(v);
            }
        }
    }
}
