package unnamed;

/**
 * Calls a consumer callback with the upstream's success value (exceptions thrown are signalled via onError)
 * before forwarding the success value to the downstream consumer.
 *
 * @param <T> the value type
 */
public final class SingleDoOnSuccess<T> extends Single<T> {


    final SingleSource<T> source;

    final Consumer3<? super T> consumer;

    public SingleDoOnSuccess(SingleSource<T> source, Consumer3<? super T> consumer) {
        this.source = source;
        this.consumer = consumer;
    }


    @Override
    protected final void subscribeActual(final SingleObserver<? super T> observer) {

        source.subscribe(new ConsumerObserver(observer));
    }

    final class ConsumerObserver implements SingleObserver<T> {

        final SingleObserver<? super T> downstream;

        ConsumerObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }


        @Override
        public void onSubscribe(DisposableResource d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            SingleObserver<? super T> s = downstream;
            // The consumer runs before the value is forwarded; if it throws, the value is never
            // delivered.
            try {
                consumer.accept(value);
            } catch (Throwable e) {
                // Lets throwIfFatal decide which errors escape instead of reaching onError.
                Exceptions.throwIfFatal(e);
                s.onError(e);
                // Return so downstream never gets both onError and onSuccess for one value.
                return;
            }
            s.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

    }
}
