/*
 * Defers creating a CompletableSource until subscription: each subscribe calls the supplier anew
 * and hands the observer to whatever source it returns.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class CompletableDefer extends Completable {
    final Callable<? extends CompletableSource> supplier;

    public CompletableDefer(Callable<? extends CompletableSource> supplier) {
        this.supplier = supplier;
    }

    @Override
    protected final void subscribeActual(CompletionObserver observer) {
        CompletableSource cs;
        try {
            // A throwing supplier and a null result both end in the catch, which reports the error
            // to the observer instead of throwing.
            cs = NullChecks.requireNonNull(this.supplier.call(), "The completableSupplier returned a null CompletableSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }
        cs.subscribe(observer);
    }
}
