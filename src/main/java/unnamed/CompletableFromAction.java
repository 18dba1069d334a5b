/*
 * A Completable that runs a throwing action when subscribed, then signals either completion or the
 * error, unless the observer has disposed the handle it was given.
 */
package unnamed;

import io.reactivex.disposables.Disposables;

public final class CompletableFromAction extends Completable {
    final ThrowingRunnable action;

    public CompletableFromAction(ThrowingRunnable action) {
        this.action = action;
    }

    @Override
    protected final void subscribeActual(CompletionObserver completionObserver) {
        DisposableResource empty = Disposables.empty();
        // The observer gets its disposable before the action runs, so it can dispose during the
        // run.
        completionObserver.onSubscribe(empty);
        try {
            this.action.run();
        } catch (Throwable error) {
            // If the handle was disposed, errors go to ErrorReporter instead of the observer, so
            // they are still reported.
            Exceptions.throwIfFatal(error);
            if (!empty.isDisposed()) {
                completionObserver.onError(error);
            } else {
                ErrorReporter.onError(error);
            }
            return;
        }
        if (!empty.isDisposed()) {
            completionObserver.onComplete();
        }
    }
}
