/*
 * Runnable that delivers one stored exception to an EventDispatcher2 through notifyError when it
 * runs. Its run method is wrapped by NBS instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class FailureNotifier2 implements Runnable {
    private final Exception exception;
    private final EventDispatcher2 listener;

    FailureNotifier2(EventDispatcher2 listener, Exception exception) {
        this.listener = listener;
        this.exception = exception;
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    @Override
    public final void run() {
        // The pre and post hooks surround the listener call with no try/finally, so an exception
        // thrown from notifyError skips sufRunMethod.
        NBSRunnableInstrumentation.preRunMethod(this);
        listener.notifyError(exception);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
