/*
 * Completable that runs a Callable when subscribed and discards its return value. It then signals
 * completion or the thrown error to the observer.
 */
package unnamed;

import io.reactivex.disposables.Disposables;

import java.util.concurrent.Callable;

public final class CompletableFromCallable extends Completable {

    final Callable<?> callable;

    public CompletableFromCallable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected final void subscribeActual(CompletionObserver observer) {
        // The observer gets the disposable before the call so it can cancel. An error raised after
        // disposal goes to ErrorReporter instead of the observer.
        DisposableResource d = Disposables.empty();
        observer.onSubscribe(d);
        try {
            callable.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                ErrorReporter.onError(e);
            }
            return;
        }

        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
