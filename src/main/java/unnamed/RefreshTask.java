/*
 * Runnable that, when run, calls refresh on a DnsTaskHandler with a delay and a forced flag fixed
 * at construction. The instrumentation calls bracket the refresh.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 刷新任务
 */
@NBSInstrumented
final class RefreshTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final DnsTaskHandler target;

    private final long delayMillis;

    private final boolean forced;

    /**
     * The constructor takes the forced flag before the delay, while refresh takes the delay first.
     * The fields keep the pairing straight.
     */
    RefreshTask(DnsTaskHandler dnsTaskHandler, boolean refreshForced, long refreshDelayMillis) {
        target = dnsTaskHandler;
        forced = refreshForced;
        delayMillis = refreshDelayMillis;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        target.refresh(delayMillis, forced);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
