/*
 * Turns a Callable into a single-value reactive source: each subscription runs the callable anew
 * and delivers its non-null result or its error, while call() runs it directly for callers that
 * want the value synchronously.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import java.util.concurrent.Callable;

@NBSInstrumented
public final class FlowableFromCallable<T> extends Flowable<T> implements Callable<T> {
    final Callable<? extends T> callable;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public FlowableFromCallable(Callable<? extends T> callable2) {
        this.callable = callable2;
    }

    @Override
    public T call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // A null result is rejected through NullChecks with the given message instead of being
        // returned.
        T requireNonNull = NullChecks.requireNonNull(this.callable.call(), "The callable returned a null value");
        NBSRunnableInstrumentation.sufRunMethod(this);
        return requireNonNull;
    }

    @Override
    public void subscribeActual(Observer2<? super T> s) {
        DeferredScalarSubscription<T> deferredScalarSubscription = new DeferredScalarSubscription<>(s);
        // Reactive Streams requires onSubscribe before any other signal, and it lets the
        // subscriber cancel before the value arrives.
        s.onSubscribe(deferredScalarSubscription);
        T requireNonNull;
        try {
            requireNonNull = NullChecks.requireNonNull(this.callable.call(), "The callable returned a null value");
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // After cancellation the subscriber must get no further signals, so the error goes to
            // ErrorReporter instead of onError.
            if (deferredScalarSubscription.isCancelled()) {
                ErrorReporter.onError(th);
            } else {
                s.onError(th);
            }
            return;
        }
        // DeferredScalarSubscription emits the value once the subscriber has requested data, then
        // completes.
        deferredScalarSubscription.complete(requireNonNull);
    }
}
