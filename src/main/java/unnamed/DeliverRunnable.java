/*
 * Runnable that, when run, hands its delivery task to the source host's dispatcher queue, with
 * NetworkBench pre-run and post-run hooks around the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DeliverRunnable implements Runnable{
	public transient NBSRunnableInspect nbsHandler;
	private final ServiceHost source;
	private final DeliveryTask task;

	DeliverRunnable(ServiceHost source, DeliveryTask task) {
		this.nbsHandler = new NBSRunnableInspect();
		this.source = source;
		this.task = task;
	}

	@Override
	public final void run() {
		NBSRunnableInstrumentation.preRunMethod(this);
		// The dispatcher and its queue are looked up when run executes, not at construction, so it
		// uses whatever the host holds at that time.
		this.source.dispatcher.queue().deliver(this.task);
		NBSRunnableInstrumentation.sufRunMethod(this);
	}
}
