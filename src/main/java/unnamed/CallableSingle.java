/*
 * Adapts a Callable into a single-value reactive source. On each subscription it gives the
 * observer a disposable and runs the callable once. A non-null result becomes success, null
 * becomes completion, and a thrown error becomes onError, unless the observer disposed first.
 * call() also lets the wrapped callable be invoked directly, bracketed by instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposables;

import java.util.concurrent.Callable;

@NBSInstrumented
public final class CallableSingle<T> extends Single2<T> implements Callable<T> {
    final Callable<? extends T> callable;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }
    @Override
    public T call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        T result;
        result = this.callable.call();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    @Override 
    protected void subscribeActual(SingleCallback<? super T> observer) {
        DisposableResource d = Disposables.empty();
        observer.onSubscribe(d);
        // If the observer disposed inside onSubscribe, the callable is never run.
        if (!d.isDisposed()) {
            Object tmp;
            try {
                tmp = this.callable.call();
            } catch (Throwable ex) {
                // Fatal errors are rethrown here rather than delivered to the observer.
                Exceptions.throwIfFatal(ex);
                if (!d.isDisposed()) {
                    observer.onError(ex);
                    return;
                } else {
                    // The observer has already disposed and no longer listens, so the error goes
                    // to the global reporter instead of being lost.
                    ErrorReporter.onError(ex);
                    return;
                }
            }
            if (!d.isDisposed()) {
                // A null result counts as an empty completion, not as an error.
                if (tmp == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess((T) tmp);
                }
            }
        }
    }
}
