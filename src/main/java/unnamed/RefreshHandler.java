/*
 * Drives ProviderModel's periodic refresh on the model's background looper. Each message runs
 * queryAndUpdate and then schedules the next message after refreshInterval.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class RefreshHandler extends Handler {

	final ProviderModel model;

	RefreshHandler(ProviderModel providermodel, Looper looper) {
		super(looper);
		model = providermodel;
	}

	@Override
	public void handleMessage(Message msg) {
		NBSRunnableInstrumentation.preRunMethod(this);
		// Returning without rescheduling ends the loop; onResume sends a new message to restart
		// it.
		if (model.stopRefresh) {
			NBSRunnableInstrumentation.sufRunMethod(this);
			return;
		}
		try {
			model.queryAndUpdate();
			// If queryAndUpdate throws, this reschedule is skipped and the exception is swallowed,
			// so the loop stops until another message is sent.
			sendEmptyMessageDelayed(0, model.refreshInterval);
		} catch (Throwable throwable) {
		}
		NBSRunnableInstrumentation.sufRunMethod(this);
	}

	public transient NBSRunnableInspect nbsHandler=new NBSRunnableInspect();
}
