/*
 * A Task7 callable that waits for the "gs" entry of a futures map and hands two values from its
 * result to a y0 listener. The wait is bounded by clock.zzl() milliseconds, read once at
 * construction. A span from the ActionTracer records each run: it is started before the wait,
 * failed on the listed exceptions and always finished. call wraps the work in NetworkBench hooks
 * and returns its null result.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@NBSInstrumented
final class SignalFutureCallable implements Task7 {
    private final Map futures;
    private final com.google.android.gms.internal.ads.y0 listener;
    private final Completer tracker;
    private final long timeoutMs;

    SignalFutureCallable(com.google.android.gms.internal.ads.y0 signals, Map futuresMap, com.google.android.gms.internal.ads.go clock, ActionTracer flowEventFactory) {
        this.futures = futuresMap;
        this.listener = signals;
        // The span is created once here, so repeated calls reuse the same span object.
        this.tracker = flowEventFactory.newSpan(112);
        this.timeoutMs = clock.zzl();
    }

    @Override
    public final Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        Object result = this.awaitSignals();

        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    public final Void awaitSignals() throws Exception {
        try {
            this.tracker.start();
            ListenableFuture valueFuture = (ListenableFuture)this.futures.get("gs");
            // A missing "gs" entry or a null result leaves the listener untouched, and the call
            // still returns null.
            if (valueFuture != null) {
                com.google.android.gms.internal.ads.q1 value = (com.google.android.gms.internal.ads.q1)valueFuture.get(this.timeoutMs, TimeUnit.MILLISECONDS);
                if (value != null) {
                    com.google.android.gms.internal.ads.y0 listener = this.listener;
                    // Locking the listener means code that also locks it sees both values set
                    // together, not one without the other.
                    synchronized(listener) {
                        listener.zzad(value.zzh());
                        listener.zzN(value.zzd());
                    }
                }
            }

            return null;
        } catch (ClassCastException | InterruptedException | ExecutionException | TimeoutException e) {
            this.tracker.fail(e);
        } finally {
            // finish runs on every path: success, a swallowed failure or an exception that
            // propagates.
            this.tracker.finish();
        }

        return null;
    }
}
