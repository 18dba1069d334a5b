/*
 * Defers one request so it can run on another thread. run passes the stored tag, completer, secure
 * flag, host and payload to the executor, bracketed by the NBS instrumentation pre and post hooks.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

// 适配了 NBS 基于 Runnable 指令插桩实现 NBSRunnableInspect*
@NBSInstrumented
final class RequestRunnable implements Runnable {
    private final RequestExecutor client;
    private final String tag;
    /**
     * run passes this completer to the executor but never completes it itself.
     */
    private final CallbackToFutureAdapter.Completer completer;
    private final boolean secure;
    private final String host;
    /**
     * Stored as passed, so caller changes to the array before run shows up in the request.
     */
    private final byte[] payload;

    RequestRunnable(RequestExecutor client,
                    String tag,
                    CallbackToFutureAdapter.Completer completer,
                    boolean secure,
                    String host,
                    byte[] payload) {
        this.client = client;
        this.tag = tag;
        this.completer = completer;
        this.secure = secure;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If execute throws, the post hook on the next line is not reached.
        client.execute(tag, completer, secure, host, payload);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Transient, so it is left out of Java serialization, and a new one is created for each
     * instance.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;}
