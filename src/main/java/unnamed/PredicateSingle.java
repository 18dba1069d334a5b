/*
 * Turns the single value of a source into true or false by testing it against a fixed value with a
 * two-argument predicate. Subscribing wraps the downstream observer in PredicateObserver. That
 * observer passes the subscription and errors straight through and converts each success.
 */
package unnamed;

public final class PredicateSingle<T> extends Single<Boolean> {
    final BiPredicate<Object, Object> predicate;
    final SingleSource<T> source;
    final Object value;

    public PredicateSingle(SingleSource<T> singleSource, Object value, BiPredicate<Object, Object> biPredicate) {
        this.source = singleSource;
        this.value = value;
        this.predicate = biPredicate;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super Boolean> singleObserver) {
        this.source.subscribe(new PredicateObserver(singleObserver));
    }

    final class PredicateObserver implements SingleObserver<T> {
        private final SingleObserver<? super Boolean> downstream;

        PredicateObserver(SingleObserver<? super Boolean> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public void onSubscribe(DisposableResource disposableResource) {
            this.downstream.onSubscribe(disposableResource);
        }

        @Override
        public void onSuccess(T t) {
            boolean result;
            SingleObserver<? super Boolean> singleObserver = this.downstream;
            try {
                // The source value is the first argument and the stored value the second. For
                // example, a greater-than predicate with 5 and 3 gives true.
                result = PredicateSingle.this.predicate.test(t, PredicateSingle.this.value);
            } catch (Throwable error) {
                // A predicate that throws sends its error to onError instead of onSuccess, after
                // Exceptions.throwIfFatal has seen it.
                Exceptions.throwIfFatal(error);
                singleObserver.onError(error);
                return;
            }
            singleObserver.onSuccess(Boolean.valueOf(result));
        }
    }
}
