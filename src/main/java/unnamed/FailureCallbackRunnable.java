/*
 * A Runnable that, when run, reports a stored error code and message to an ad request callback.
 * Its body is bracketed by NBS instrumentation pre and post hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented

public class FailureCallbackRunnable implements Runnable {
    public final AdRequest3 callback;
    public final int errorCode;
    public final String message;
    public transient NBSRunnableInspect nbsHandler;

    @Override
    public void run() {

        // If onFailure throws, the sufRunMethod call below is skipped.
        NBSRunnableInstrumentation.preRunMethod(this);


        AdRequest3 obj = this.callback;
        // With a null callback, run does nothing beyond the two instrumentation hooks.
        if (obj != null) {
            obj.onFailure(this.errorCode, this.message);
        }

        NBSRunnableInstrumentation.sufRunMethod(this);

    }

    public FailureCallbackRunnable(Dispatcher2 dispatcher, AdRequest3 callback, int errorCode, String message) {
        this.nbsHandler = new NBSRunnableInspect();
        this.callback = callback;
        this.errorCode = errorCode;
        this.message = message;
    }


}
