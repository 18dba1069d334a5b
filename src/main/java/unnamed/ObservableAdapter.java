/*
 * Turns an ObservableSource into a Completable: each subscription wraps the downstream observer
 * and subscribes the wrapper to the source, forwarding the subscription, completion and errors
 * while dropping every emitted item.
 */
package unnamed;

public final class ObservableAdapter<T> extends Completable {

    final ObservableSource<T> source;

    public ObservableAdapter(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(CompletionObserver observer) {
        // A fresh wrapper per subscriber, so separate subscriptions share no state.
        ObserverWrapper<T> wrapper = new ObserverWrapper<>(observer);
        source.subscribe(wrapper);
    }

    static final class ObserverWrapper<T> implements Observer3<T> {

        final CompletionObserver downstream;

        ObserverWrapper(CompletionObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        /**
         * Items are ignored; only subscription and termination reach the downstream.
         */
        @Override
        public void onNext(T t) {
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            downstream.onSubscribe(d);
        }
    }
}
