/*
 * A Runnable that, when run, passes its stored request to its listener's handle method, wrapped in
 * instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class ListenerRunnable implements Runnable { 
   public transient NBSRunnableInspect nbsHandler; 
	final zze request;

	final AdEntry listener;

	ListenerRunnable(AdEntry listener, zze request) {
        this.nbsHandler = new NBSRunnableInspect();
		this.request = request;
		// A null listener fails here with a NullPointerException; a null request is stored as it
		// is.
		Objects.requireNonNull(listener);
		this.listener = listener;
	}

	public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
		this.listener.handle(this.request);
        NBSRunnableInstrumentation.sufRunMethod(this);
	}
}
