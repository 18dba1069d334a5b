/*
 * Packs a consent updater, a consent listener and an options holder into a Runnable, so that
 * ConsentUpdater.runUpdate can be called later with exactly these three values, wrapped in
 * instrumentation hooks.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ConsentLoadTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    public final ConsentUpdater owner;
    public final ConsentInformation.b consentListener;
    public final ConsentOptionsHolder params;

    public ConsentLoadTask(ConsentUpdater updater, ConsentInformation.b listener, ConsentOptionsHolder options) {
        this.nbsHandler = new NBSRunnableInspect();
        this.owner = updater;
        this.consentListener = listener;
        this.params = options;
    }

    @Override
    public final void run() {
        // The pre and post hooks bracket the update so instrumentation sees where the run starts
        // and ends; if runUpdate throws, the post hook is skipped because there is no finally
        // block.
        NBSRunnableInstrumentation.preRunMethod(this);
        ConsentUpdater.runUpdate(this.owner, this.consentListener, this.params);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
