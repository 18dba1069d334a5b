/*
 * Runs on the looper it is built with, which is the main looper when ProviderModel.postToEngine
 * creates it. It forwards each message carrying a QueryDescriptor to the model's sendInfoToEngine
 * and only logs any other payload. Deliveries are wrapped in the instrumentation pre-run and
 * post-run calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Delivers the QueryDescriptor posted by postToEngine on the main looper, so engines are
 * updated on the main thread.
 */
@NBSInstrumented
class PostHandler extends Handler {

	final ProviderModel model;

	PostHandler(ProviderModel providermodel, Looper looper) {
		super(looper);
		model = providermodel;
	}

	@Override
	public void handleMessage(Message msg) {
		NBSRunnableInstrumentation.preRunMethod(this);
		Object o = msg.obj;
		if (o instanceof QueryDescriptor) {
			model.sendInfoToEngine((QueryDescriptor) msg.obj);
		} else {
			// Reached only for payloads that are not a QueryDescriptor, so the logged check reads
			// false.
			AbstractLogger.getInstance().i("BaseContentProviderModel", (new StringBuilder()).append("post2Engine msg.obj instanceof QueryDescriptor : ").append(o instanceof QueryDescriptor).toString());
		}
		NBSRunnableInstrumentation.sufRunMethod(this);
	}

	public transient NBSRunnableInspect nbsHandler=new NBSRunnableInspect();
}
