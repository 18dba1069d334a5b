/*
 * Runnable that passes a stored exception to an ErrorHandler3's onError when run, bracketed by the
 * instrumentation agent's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ErrorNotifier implements Runnable {
    private final Exception error;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ErrorHandler3 target;

    ErrorNotifier(ErrorHandler3 errorHandler3, Exception exc) {
        this.target = errorHandler3;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // There is no try/finally here, so if onError throws, sufRunMethod is skipped.
        this.target.onError(this.error);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
