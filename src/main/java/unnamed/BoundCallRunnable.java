/*
 * Defers one CallTarget.handle call with a method string fixed at construction, so the call can
 * run later on any thread or executor; the NBSRunnableInstrumentation hooks run immediately before
 * and after it.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class BoundCallRunnable implements Runnable{

	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

	private final String method;
	
	private final CallTarget target;

	BoundCallRunnable(CallTarget target, String method){
		this.target = target;
		this.method = method;
	}

	@Override
	public final void run() {
		NBSRunnableInstrumentation.preRunMethod(this);
		this.target.handle(this.method);
		NBSRunnableInstrumentation.sufRunMethod(this);
	}
}
