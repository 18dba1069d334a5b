/*
 * Single that never emits a value: each subscriber first receives an already-disposed handle, then
 * onError. The throwable comes from a fresh call to errorSupplier on every subscription. A null
 * result or an exception thrown by the supplier also ends in onError, after
 * Exceptions.throwIfFatal has seen it.
 */
package unnamed;

import io.reactivex.disposables.Disposables;

import java.util.concurrent.Callable;

public final class CallableErrorObservable<T> extends Single2<T> {
    final Callable<? extends Throwable> errorSupplier;

    public CallableErrorObservable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    protected final void subscribeActual(SingleCallback<? super T> observer) {
        observer.onSubscribe(Disposables.disposed());
        Throwable err;
        try {
            err = NullChecks.requireNonNull(
                    this.errorSupplier.call(),
                    "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources."
            );
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            err = throwable;
        }
        observer.onError(err);
    }
}
