/*
 * Runnable that hands a stored result to a callback: run() calls onSuccess(result) only when the
 * callback is non-null, so a null callback leaves only the instrumentation hooks running.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class SuccessCallbackRunnable implements Runnable {
    public final AdRequest3 callback;
    public final Object result;

    /**
     * The dispatcher is not stored; only the callback and result are kept.
     */
    public SuccessCallbackRunnable(Dispatcher2 dispatcher, AdRequest3 callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        AdRequest3 adRequest3 = this.callback;
        if (adRequest3 != null) {
            adRequest3.onSuccess(this.result);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
