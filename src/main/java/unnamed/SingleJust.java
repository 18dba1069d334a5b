/*
 * Single that emits one stored value: each subscriber gets a disposable that is already disposed,
 * then the value at once on the subscribing thread.
 */
package unnamed;

import io.reactivex.disposables.Disposables;

public final class SingleJust<T> extends Single<T> {
    final T value;

    public SingleJust(T t) {
        this.value = t;
    }

    @Override // unnamed.Single
    protected final void subscribeActual(SingleObserver<? super T> singleObserver) {
        // The disposed handle means the subscriber has nothing to cancel, and the value is
        // delivered regardless.
        singleObserver.onSubscribe(Disposables.disposed());
        singleObserver.onSuccess(this.value);
    }
}
