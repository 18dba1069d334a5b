/*
 * Single that subscribes an inner observer to a wrapped SingleSource and relays the result to the
 * downstream observer. The inner observer clears its downstream reference once it delivers a
 * success or an error, or is disposed. So each outcome is passed on at most once, and nothing is
 * delivered after disposal.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SourceWrapper<T> extends Single<T> {
    final SingleSource<T> source;

    public SourceWrapper(SingleSource<T> boxSingle) {
        this.source = boxSingle;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        // downstream must be set before subscribing because onSubscribe calls it straight away.
        SourceObserver<T> compositeDisposable = new SourceObserver<T>();
        compositeDisposable.downstream = observer;
        this.source.subscribe(compositeDisposable);
    }

    static final class SourceObserver<T> implements SingleObserver<T>, DisposableResource {
        SingleObserver<? super T> downstream;
        DisposableResource upstream;

        /**
         * Clears downstream first so that a late onSuccess or onError delivers nothing, then
         * disposes upstream and marks it DISPOSED.
         */
        @Override
        public final void dispose() {
            this.downstream = null;
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onError(Throwable error) {
            this.upstream = DisposableHelper.DISPOSED;
            SingleObserver<? super T> singleObserver = this.downstream;
            if (singleObserver != null) {
                this.downstream = null;
                singleObserver.onError(error);
            }
        }

        @Override
        public final void onSubscribe(DisposableResource resource) {
            // validate rejects a second subscription once upstream is set, so the downstream sees
            // onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, resource)) {
                this.upstream = resource;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T data) {
            // Upstream is marked DISPOSED before delivery, so isDisposed reports true once a
            // result has arrived.
            this.upstream = DisposableHelper.DISPOSED;
            SingleObserver<? super T> singleObserver = this.downstream;
            if (singleObserver != null) {
                this.downstream = null;
                singleObserver.onSuccess(data);
            }
        }
    }
}
