/*
 * Counts how many items a source of at most one value produces: CountObserver forwards the
 * subscription downstream and maps a value to 1L and an empty completion to 0L, passing errors
 * through. After any terminal signal, upstream is set to the disposed marker, so later dispose and
 * isDisposed calls act on that marker rather than on the finished upstream.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class CountSingle<T> extends eo4<Long>
implements SourceProvider2<T> {

    final Subscribable<T> source;

    public CountSingle(Subscribable<T> source) {
        this.source = source;
    }

    @Override
    public Subscribable<T> source() {
        return source;
    }

    @Override
    protected final void subscribeActual(kp4<? super Long> t) {
        source.subscribe(new CountObserver(t));
    }

    static final class CountObserver
    implements SingleCallback<Object>, DisposableResource {
        final kp4<? super Long> downstream;

        DisposableResource upstream;

        CountObserver(kp4<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            // validate rejects a second subscription, disposing it and keeping the first.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            upstream = DisposableHelper.DISPOSED;
            // The value itself is ignored; only its arrival counts.
            downstream.onSuccess(1L);
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(0L);
        }
    }
}
