/*
 * An observable source that, for each subscriber, builds a fresh error from a supplier and
 * delivers it at once without emitting items.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ErrorSource<T> extends eo4<T> {
    final Callable<? extends Throwable> errorSupplier;
    public ErrorSource(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }
    @Override
    protected final void subscribeActual(kp4<? super T> observer) {
        Throwable e;
        try {
            // A null from the supplier goes through requireNonNull, and whatever that throws is
            // caught below and delivered as the error instead.
            e = NullChecks.requireNonNull(this.errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e2) {
            e = e2;
            d81.throwIfFatal(e);
        }
        // Hands the observer an empty disposable and then signals the error.
        EmptyDisposable.error(e, observer);
    }
}
