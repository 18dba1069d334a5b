/*
 * Single that fails immediately: each subscriber first receives an already-disposed Disposable,
 * then onError with the stored throwable, and never a success value.
 */
package unnamed;

import io.reactivex.disposables.Disposables;

public final class ErrorObservable<T> extends Single2<T> {
    final Throwable error;

    public ErrorObservable(Throwable error) {
        this.error = error;
    }

    @Override
    protected final void subscribeActual(SingleCallback<? super T> singleCallback) {
        singleCallback.onSubscribe(Disposables.disposed());
        singleCallback.onError(this.error);
    }
}
