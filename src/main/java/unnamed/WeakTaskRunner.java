/*
 * Runnable that tells a ClickProcessor's listeners that processing finished. It holds the
 * processor only weakly, so a queued task does not keep it alive, and a run after it has been
 * collected does nothing.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

@NBSInstrumented
final class WeakTaskRunner implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final WeakReference target;

    WeakTaskRunner(ClickProcessor clickProcessor, byte[] bArr) {
        this.target = new WeakReference(clickProcessor);
    }

    @Override
    public final void run() {
        // The pre and post instrumentation hooks wrap both exit paths, so sufRunMethod is called
        // whether or not the processor still exists.
        NBSRunnableInstrumentation.preRunMethod(this);
        ClickProcessor clickProcessor = (ClickProcessor) this.target.get();
        if (clickProcessor != null) {
            clickProcessor.forEachListener(listener -> ((ProcessorListener) listener).onProcessed());
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
