/*
 * Observable singleton that, on subscribe, only hands the observer EmptyDisposable.NEVER and then
 * emits no item, no completion and no error.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class NeverObservable extends eo4<Object> {
    public static final eo4<Object> INSTANCE = new NeverObservable();

    private NeverObservable()
    {
    }

    @Override
    protected final void subscribeActual(kp4<? super Object> observer)
    {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
