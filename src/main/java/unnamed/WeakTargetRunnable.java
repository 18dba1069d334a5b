/*
 * Runnable that holds a click processor only weakly, so a queued run does not keep it alive. When
 * run and the processor still exists, it passes the processor's a routine a callback that cancels
 * each CancelableTask handed to it, between the instrumentation pre- and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

@NBSInstrumented
final class WeakTargetRunnable implements Runnable {
    private final WeakReference processorRef;

    WeakTargetRunnable(ClickProcessor gu, byte[] bArr) {
        this.processorRef = new WeakReference(gu);
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        ListenerSet2 gu = (ClickProcessor) this.processorRef.get();
        // When the processor has been collected, only the post-run hook fires.
        if (gu == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
        } else {
            gu.a(obj -> ((CancelableTask) obj).cancel());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
