/*
 * Completable that subscribes to a source through an observer that forwards completion and errors
 * unchanged. It hands itself, not the upstream, to the downstream as the disposable, so disposal
 * is routed through it to the upstream.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SourceObservable extends Completable {

    final CompletableSource source;

    public SourceObservable(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(CompletionObserver observer) {
        DownstreamObserver downstreamObserver = new DownstreamObserver(observer);
        this.source.subscribe(downstreamObserver);
    }

    static final class DownstreamObserver implements CompletionObserver, DisposableResource {
        final CompletionObserver downstream;
        DisposableResource upstream;

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public boolean isDisposed() {
            // Requires onSubscribe to have run first, because upstream is null until then.
            return this.upstream.isDisposed();
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            // DisposableHelper.validate returns false when an upstream is already set, so the
            // downstream's onSubscribe is called at most once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Passing this rather than d lets dispose also swap the reference to DISPOSED.
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            // Replacing the reference with DISPOSED makes later isDisposed calls report true.
            this.upstream = DisposableHelper.DISPOSED;
        }

        DownstreamObserver(CompletionObserver downstream) {
            this.downstream = downstream;
        }
    }
}
