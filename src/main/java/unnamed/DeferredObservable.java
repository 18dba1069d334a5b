/*
 * Observable that builds its real source anew for each subscriber by calling the Callable, then
 * subscribes the observer to that fresh source.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class DeferredObservable<T> extends ClickObservable<T> {
    final Callable<? extends ObservableSource<? extends T>> source;

    public DeferredObservable(Callable<? extends ObservableSource<? extends T>> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Observer3<? super T> observer) {
        ObservableSource<? extends T> next;
        try {
            next = (ObservableSource) NullChecks.requireNonNull(this.source.call(), "null ObservableSource supplied");
        } catch (Throwable t) {
            // A Throwable from the Callable or the null check goes, after throwIfFatal, to
            // EmptyDisposable.error, which gives the observer an empty disposable and onError; no
            // source is subscribed.
            Exceptions.throwIfFatal(t);
            EmptyDisposable.error(t, observer);
            return;
        }
        next.subscribe(observer);
    }
}
