/*
 * Observable that subscribes each observer directly to the wrapped source and adds nothing in
 * between.
 */
package unnamed;

public final class WrappedObservable<T> extends ClickObservable<T> {
    final SubscribableSource<T> source;

    public WrappedObservable(SubscribableSource<T> source2) {
        this.source = source2;
    }

    @Override
    protected final void subscribeActual(Observer3<? super T> s) {
        this.source.subscribe(s);
    }
}
