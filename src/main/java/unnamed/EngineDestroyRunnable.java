/*
 * Task that tears down a message channel: it logs the destruction, unregisters the result handler
 * for the "/result" path, then disposes the channel, with instrumentation pre- and post-run hooks
 * around the work.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class EngineDestroyRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final Engine engine;
    private final MessageChannel session;

    EngineDestroyRunnable(Engine engine, MessageChannel session) {
        this.engine = engine;
        this.session = session;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        MessageChannel channel = this.session;
        AdLog.log("maybeDestroy > Destroying engine.");
        channel.removeCallback("/result", ErrorTagsHolder.RESULT_HANDLER);
        channel.dispose();
        // There is no finally block, so the post-run hook is skipped if removeCallback or dispose
        // throws.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
