/*
 * Handler subclass that carries an inspection helper field for instrumentation and otherwise
 * passes its constructors straight to Handler; the no-argument form binds to the current thread's
 * looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
public class MainLooperHandler extends Handler {
    /**
     * Marked transient, which keeps the helper out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final Looper mainLooper = Looper.getMainLooper();

    public MainLooperHandler() {
        super();
    }

    public MainLooperHandler(Looper looper) {
        super(looper);
    }

    public MainLooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
