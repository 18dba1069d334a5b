/*
 * Wraps a Runnable so that each run is bracketed by the instrumentation library's pre-run and
 * post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class InstrumentedRunnable implements Runnable {

    private Runnable mRunnable;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public InstrumentedRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // A null wrapped runnable is tolerated, and both hooks still fire. If the wrapped run
        // throws, sufRunMethod is not reached.
        if (null != mRunnable) {
            mRunnable.run();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
