/*
 * Turns an ObservableSource into a Completable. Each subscription wraps the downstream in a
 * ForwardingObserver that discards items and relays only subscription, completion and error.
 * fuseToObservable passes the same source to v through ErrorReporter.onAssembly.
 */
package unnamed;

/**
 * Completable that ignores the elements of an ObservableSource and only relays its completion or error.
 */
public final class SingleToObservable<T> extends Completable implements FuseToObservable<T> {

    final ObservableSource<T> source;

    public SingleToObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver s) {
        source.subscribe(new ForwardingObserver<T>(s));
    }

    @Override
    public ClickObservable<T> fuseToObservable() {
        return ErrorReporter.onAssembly(new io.reactivex.internal.operators.observable.v(source));
    }

    static final class ForwardingObserver<T> implements Observer3<T>, DisposableResource {

        final CompletionObserver downstream;

        DisposableResource upstream;

        ForwardingObserver(CompletionObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // upstream is set only in onSubscribe, so dispose and isDisposed need that call to
            // have happened first.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onNext(T value) {
            // elements are ignored
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            // Storing upstream before calling downstream lets a downstream that disposes inside
            // its own onSubscribe reach the source.
            upstream = d;
            downstream.onSubscribe(this);
        }
    }
}
