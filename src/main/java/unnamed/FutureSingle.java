/*
 * Adapts a Future to Single2. Subscribing blocks the subscribing thread until the future finishes,
 * then emits its result to the observer unless the subscription was disposed meanwhile.
 */
package unnamed;

import io.reactivex.disposables.Disposables;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureSingle<T> extends Single2<T> {

    final Future<? extends T> future;

    final long timeout;

    final TimeUnit unit;

    public FutureSingle(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    protected final void subscribeActual(SingleCallback<? super T> observer) {
        DisposableResource d = Disposables.empty();
        observer.onSubscribe(d);
        if (!d.isDisposed()) {
            T v;
            try {
                long timeout = this.timeout;
                Future<? extends T> f = this.future;
                // A timeout of zero or less waits without limit. A positive timeout that expires
                // throws TimeoutException, which is passed to onError.
                v = timeout <= 0L ? f.get() : f.get(timeout, unit);
            } catch (Throwable ex) {
                if (ex instanceof ExecutionException) {
                    // Unwraps ExecutionException so the observer gets the task's own failure
                    // rather than the wrapper.
                    ex = ex.getCause();
                }
                Exceptions.throwIfFatal(ex);
                if (!d.isDisposed()) {
                    observer.onError(ex);
                }
                return;
            }
            if (d.isDisposed()) {
                return;
            }
            // A null result is reported as completion, not as success.
            if (v == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(v);
            }
        }
    }
}
