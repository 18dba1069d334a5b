/*
 * Single that calls its supplier anew for each subscriber and subscribes that observer to the
 * source it returns.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public  final class SingleDefer<T> extends    Single<T> {
    final Callable <?  extends SingleSource <?  extends T >> supplier;

    public SingleDefer(Callable <?  extends SingleSource <?  extends T >> supplier) {
        this.supplier = supplier;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        Object source;
        try {
            // A null source becomes a NullPointerException and is handled like any supplier
            // failure: fatal errors are rethrown, and others reach the observer through
            // EmptyDisposable.error.
            source = ObjectHelper.requireNonNull(this.supplier.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        ((SingleSource) source).subscribe(observer);
    }
}
