/*
 * Runnable that posts its stored string through the task handler of the ServiceRegistry singleton,
 * between the monitoring agent's pre-run and post-run hooks. The handler is looked up when the
 * task runs, not when it is built.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class StringPostTask implements Runnable {
    private final String value;
    public transient NBSRunnableInspect nbsHandler;

    StringPostTask(String str) {
        this.nbsHandler = new NBSRunnableInspect();
        this.value = str;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        int status = DnsTaskHandler.status;
        ServiceRegistry.getInstance().getTaskHandler().post(this.value);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
