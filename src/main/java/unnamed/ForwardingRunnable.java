/*
 * Runnable that calls performAction on the DialogActionHandler given at construction. The call
 * sits between NBSRunnableInstrumentation pre- and post-run hooks, which receive this instance.
 * nbsHandler is an NBSRunnableInspect created with each object.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ForwardingRunnable implements Runnable {
	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
	private final DialogActionHandler delegate;

	ForwardingRunnable(DialogActionHandler dialogActionHandler) {
		delegate = dialogActionHandler;
	}

	@Override
	public final void run() {
		NBSRunnableInstrumentation.preRunMethod(this);
		delegate.performAction();
		NBSRunnableInstrumentation.sufRunMethod(this);
	}
}
