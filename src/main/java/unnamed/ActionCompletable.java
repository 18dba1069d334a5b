/*
 * Runs a throwing action once per subscription and reports the outcome to a SingleObserver. The
 * same action is also exposed as a Callable whose result is always null. Each subscriber first
 * receives a disposable handle. The action runs only if the observer has not disposed that handle
 * during onSubscribe, and the outcome is delivered only while the handle is still undisposed.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.Callable;

@NBSInstrumented
public final class ActionCompletable<T> extends Single<T> implements Callable<T> {
    public transient NBSRunnableInspect nbsHandler;
    final ThrowingRunnable action;

    public ActionCompletable(ThrowingRunnable action) {
        super();
        nbsHandler = new NBSRunnableInspect();
        this.action = action;
    }

    public T call() throws Exception {
        // The pre-run and post-run hooks bracket the action, but an exception from the action
        // skips the post-run hook and propagates to the caller.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.action.run();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    protected void subscribeActual(SingleObserver<? super T> observer) {
        final Disposable empty = Disposables.empty();
        // A wrapper that delegates to an empty Disposable, giving the observer a cancel flag that
        // is checked before the run, after a failure and after a success.
        DisposableResource d = new DisposableResource() {
            @Override
            public void dispose() {
                empty.dispose();
            }

            @Override
            public boolean isDisposed() {
                return empty.isDisposed();
            }
        };
        observer.onSubscribe(d);
        if (!d.isDisposed()) {
            try {
                this.action.run();
            } catch (Throwable th) {
                // Fatal throwables are rethrown here and reach neither the observer nor the
                // reporter.
                Exceptions.throwIfFatal(th);
                // If the observer disposed during the run, the error is not delivered to it; it
                // goes to the global ErrorReporter instead, so it is still recorded.
                if (!d.isDisposed()) {
                    observer.onError(th);
                    return;
                }
                ErrorReporter.onError(th);
                return;
            }
            // Completion is suppressed if the observer disposed while the action was running.
            if (!d.isDisposed()) {
                observer.onComplete();
            }
        }
    }
}
