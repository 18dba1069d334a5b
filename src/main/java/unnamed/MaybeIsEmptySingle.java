/*
 * Turns a source that signals at most one value into a Single<Boolean>: true when it completes
 * without a value, false when it emits one, and its error passed on unchanged. The observer also
 * serves as the downstream's disposable, and fuseToMaybe offers the same test as a MaybeIsEmpty
 * passed through the ErrorReporter assembly hook.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import unnamed.MaybeIsEmpty;

public final class MaybeIsEmptySingle<T> extends Single<Boolean> implements SourceProvider2<T>, FuseToMaybe<Boolean> {
    final Subscribable<T> upstream;

    public MaybeIsEmptySingle(Subscribable<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public Single2<Boolean> fuseToMaybe() {
        return ErrorReporter.onAssembly(new MaybeIsEmpty(upstream));
    }

    @Override
    public Subscribable<T> source() {
        return upstream;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super Boolean> downstream) {
        IsEmptyObserver observer = new IsEmptyObserver<>(downstream);
        upstream.subscribe(observer);
    }

    static final class IsEmptyObserver<T> implements SingleCallback<T>, DisposableResource {
        final SingleObserver<? super Boolean> downstream;
        DisposableResource upstreamDisposable;

        IsEmptyObserver(SingleObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstreamDisposable.dispose();
            upstreamDisposable = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstreamDisposable.isDisposed();
        }

        @Override
        public void onComplete() {
            // Marking the upstream as disposed before signalling means a later dispose from
            // downstream no longer reaches the finished source.
            upstreamDisposable = DisposableHelper.DISPOSED;
            Boolean result = Boolean.TRUE;
            downstream.onSuccess(result);
        }

        @Override
        public void onError(Throwable error) {
            upstreamDisposable = DisposableHelper.DISPOSED;
            downstream.onError(error);
        }

        @Override
        public void onSubscribe(DisposableResource disposable) {
            // validate accepts only the first non-null disposable; a second one is disposed and
            // reported, and the downstream is not subscribed twice.
            if (DisposableHelper.validate(this.upstreamDisposable, disposable)) {
                this.upstreamDisposable = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            upstreamDisposable = DisposableHelper.DISPOSED;
            Boolean result = Boolean.FALSE;
            downstream.onSuccess(result);
        }
    }
}
