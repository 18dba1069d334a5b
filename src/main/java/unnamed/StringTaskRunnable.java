/*
 * Runnable that passes its stored string to the owner's notifyDecoderReleased when run, wrapped in
 * NBS instrumentation hooks. The handler is created at construction for those hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class StringTaskRunnable implements Runnable {
	public transient NBSRunnableInspect nbsHandler;
    private final EventDispatcher2 owner;
    private final String pageName;

    StringTaskRunnable(EventDispatcher2 eventDispatcher2, String str) {
		this.nbsHandler = new NBSRunnableInspect();
        this.owner = eventDispatcher2;
        this.pageName = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
		// The pre and post hooks bracket the call; an exception thrown by the call skips the post
		// hook.
		NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.notifyDecoderReleased(this.pageName);
		NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
