/*
 * Wraps a single-value source so that each subscriber gets its own intermediate observer. That
 * observer forwards the subscription, result or error, and tracks the upstream handle.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleSourceWrapper<T> extends Single2<T> implements UpstreamHolder<T> {

    final SingleSource<T> upstream;

    public SingleSourceWrapper(SingleSource<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public SingleSource<T> source() {
        return upstream;
    }

    @Override
    protected final void subscribeActual(SingleCallback<? super T> observer) {
        // A fresh wrapper per subscription keeps disposal state separate between subscribers.
        WrappedSingleObserver<T> wrapper = new WrappedSingleObserver<>(observer);
        upstream.subscribe(wrapper);
    }

    static final class WrappedSingleObserver<T> implements SingleObserver<T>, DisposableResource {

        final SingleCallback<? super T> downstream;

        /**
         * Stays null until onSubscribe and is replaced by the DISPOSED marker once a terminal
         * event or dispose happens.
         */
        DisposableResource upstreamDisposable;

        WrappedSingleObserver(SingleCallback<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstreamDisposable.dispose();
            // Swapping in the marker drops the reference to the upstream handle while isDisposed
            // still reports true.
            upstreamDisposable = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstreamDisposable.isDisposed();
        }

        @Override
        public void onError(Throwable error) {
            // Marked disposed before forwarding, so the downstream sees isDisposed true during its
            // callback.
            upstreamDisposable = DisposableHelper.DISPOSED;
            downstream.onError(error);
        }

        @Override
        public void onSubscribe(DisposableResource disposable) {
            // RxJava's validate rejects a null handle or a second subscription, in which case the
            // downstream is never notified.
            if (DisposableHelper.validate(upstreamDisposable, disposable)) {
                upstreamDisposable = disposable;

                // Passes this wrapper rather than the raw handle so disposal goes through the
                // state tracking above.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            upstreamDisposable = DisposableHelper.DISPOSED;
            downstream.onSuccess(value);
        }
    }
}
