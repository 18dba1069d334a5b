/*
 * Wraps a non-null Dispatcher2 in a Runnable whose run passes it to the handler obtained from
 * SdkInitializer2, with instrumentation pre-run and post-run hooks around that call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class DispatchRunnable2 implements Runnable{
public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
	final Dispatcher2 dispatcher;

	DispatchRunnable2(Dispatcher2 dispatcher) {
            // Rejects null when the object is built, so a missing dispatcher fails here rather
            // than later inside run.
            Objects.requireNonNull(dispatcher);
            this.dispatcher = dispatcher;
	}

	@Override
	public final void run() {
NBSRunnableInstrumentation.preRunMethod(this);
SdkInitializer2.getHandler().handle(dispatcher);
NBSRunnableInstrumentation.sufRunMethod(this);
}
}
