package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Lifts a downstream observer into an upstream observer wrapper.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public final class SingleLiftOperator<T, R> extends eo4<R> {

    final tp4<T> source;

    final Transformer4<? extends R, ? super T> operator;

    public SingleLiftOperator(tp4<T> source, Transformer4<? extends R, ? super T> operator) {
        this.source = source;
        this.operator = operator;
    }

    /**
     * If the operator throws or returns null, the observer receives the error and the source is
     * never subscribed.
     */
    @Override
    protected final void subscribeActual(kp4<? super R> observer) {
        kp4 observer2;
        try {
            observer2 = NullChecks.requireNonNull(operator.apply(observer), "The onLift returned a null SingleObserver");
        } catch (Throwable e) {
            d81.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        // The source sees only the wrapper returned by the operator.
        source.subscribe(observer2);
    }
}
