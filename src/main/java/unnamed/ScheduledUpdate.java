/*
 * Captures a web view, a flag and a long at construction so the update can be applied later on
 * whichever thread runs this object.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

// Runnable that forwards the captured flag and time to AdWebView.applyUpdate when run.
@NBSInstrumented
final class ScheduledUpdate implements Runnable
{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final private AdWebView webView;
    final private boolean flag;
    final private long value;

    ScheduledUpdate(final AdWebView adWebView, final boolean flag, final long value)
    {
        webView = adWebView;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void run()
    {
        // The pre and post instrumentation calls bracket the update with no try/finally, so an
        // exception from applyUpdate skips the post call.
        NBSRunnableInstrumentation.preRunMethod(this);
        webView.applyUpdate(flag, value);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
