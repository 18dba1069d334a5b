/*
 * Runnable that hands a stored Context and ClientConfig3 to ad_action.applyConfig when run. The
 * call sits between NBSRunnableInstrumentation pre- and post-run hooks, which receive this
 * instance. Both values are fixed at construction, so each run applies the same pair.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ContextActionRunnable implements Runnable {
	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
	private final Context context;
	private final ClientConfig3 config;

	ContextActionRunnable(Context context, ClientConfig3 clientConfig3) {
		this.context = context;
		config = clientConfig3;
	}

	@Override
	public final void run() {
		NBSRunnableInstrumentation.preRunMethod(this);
		ad_action.applyConfig(context, config);
		NBSRunnableInstrumentation.sufRunMethod(this);
	}
}
