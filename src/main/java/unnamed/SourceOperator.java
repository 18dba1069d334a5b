/*
 * Adapts a ClickObservable into a we1 source. Each subscriber gets its own ForwardingSubscriber,
 * which passes items, errors and completion straight through. Cancellation is mapped onto
 * disposing the upstream resource.
 */
package unnamed;

public final class SourceOperator<T> extends we1<T> {

    private final ClickObservable<T> source;

    public SourceOperator(ClickObservable<T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(fy4<? super T> downstream) {
        SourceOperator.ForwardingSubscriber<T> parent = new SourceOperator.ForwardingSubscriber<T>(downstream);

        this.source.subscribe(parent);
    }

    static final class ForwardingSubscriber<T> implements Observer3<T>, my4 {

        final fy4<? super T> downstream;

        DisposableResource disposable;

        ForwardingSubscriber(fy4<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            disposable.dispose();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            // The disposable must be stored before downstream sees onSubscribe, because downstream
            // may call cancel at once and cancel dereferences this field.
            this.disposable = d;

            this.downstream.onSubscribe(this);
        }

        /**
         * Demand is not tracked, so items are forwarded as they arrive however many were
         * requested.
         */
        @Override
        public void request(long n) {
            // ignored
        }
    }
}
