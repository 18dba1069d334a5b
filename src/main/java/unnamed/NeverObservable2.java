/*
 * Singleton observable whose subscribers receive only onSubscribe with EmptyDisposable.NEVER; no
 * item, completion or error is ever signalled.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class NeverObservable2 extends ClickObservable<Object> {
    public static final ClickObservable<Object> INSTANCE = new NeverObservable2();

    private NeverObservable2() {
    }

    @Override
    protected final void subscribeActual(Observer3<? super Object> observer3) {
        observer3.onSubscribe(EmptyDisposable.NEVER);
    }
}
