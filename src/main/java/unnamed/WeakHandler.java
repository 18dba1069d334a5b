/*
 * Android Handler that reaches its target only through a weak reference, so queued messages do not
 * keep it reachable. Subclasses implement the two-argument handleMessage, which runs only while
 * the target is still alive. Messages that arrive after it is collected are dropped silently, and
 * each dispatch is bracketed by NBS instrumentation calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

@NBSInstrumented
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> mRef;
    public transient NBSRunnableInspect nbsHandler;

    protected abstract void handleMessage(Message message, T t);

    public WeakHandler(T ref) {
        this.nbsHandler = new NBSRunnableInspect();
        this.mRef = new WeakReference<>(ref);
    }

    /**
     * Binds to the given Looper, while the other constructor uses Handler's default looper.
     */
    public WeakHandler(Looper looper, T ref) {
        super(looper);
        this.nbsHandler = new NBSRunnableInspect();
        this.mRef = new WeakReference<>(ref);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        T t = this.mRef.get();
        if (t != null) {
            handleMessage(message, t);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
