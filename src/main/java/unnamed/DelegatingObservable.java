package unnamed;

/**
 * Forwards each subscription to the wrapped source.
 *
 * @param <T> the value type
 */
public final class DelegatingObservable<T> extends eo4<T> {

    final tp4<T> source;

    public DelegatingObservable(tp4<T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(kp4<? super T> observer) {
        // Each subscription subscribes the source again; this class keeps no values between
        // observers.
        source.subscribe(observer);
    }
}
