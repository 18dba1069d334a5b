/*
 * A singleton Callable that returns the bytes produced by Base64Utils.decode on a fixed input,
 * with the decode placed between NBSRunnableInstrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ByteArrayCallable implements Callable<byte[]> {
    static final ByteArrayCallable INSTANCE = new ByteArrayCallable();

    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private ByteArrayCallable() {
    }

    @Override
    public final byte[] call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        byte[] bytes = Base64Utils.decode("", false);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return bytes;
    }

    /**
     * Per-instance inspection handler. It is transient, so it is left out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
