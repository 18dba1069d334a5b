/*
 * A single shared observable that completes each subscriber at once without emitting items; used
 * as a callable, it returns null, with the call wrapped in instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.internal.disposables.EmptyDisposable;

@NBSInstrumented
public final class EmptyObservable extends ClickObservable<Object> implements ConstantCallable<Object> {
    public static final ClickObservable<Object> INSTANCE = new EmptyObservable();

    private EmptyObservable() {
    }

    @Override
    public Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    @Override
    protected void subscribeActual(Observer3<? super Object> observer) {
        // EmptyDisposable.complete gives the observer a disposable and then calls onComplete.
        EmptyDisposable.complete(observer);
    }
}
