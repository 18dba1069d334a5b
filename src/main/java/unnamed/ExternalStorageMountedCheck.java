/*
 * Callable that reports whether external storage is in the mounted state, returning a Boolean
 * boxed as Object, with the check wrapped in the NBS instrumentation pre- and post-run hooks.
 */
package unnamed;

import android.os.Environment;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ExternalStorageMountedCheck implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    static final ExternalStorageMountedCheck INSTANCE = new ExternalStorageMountedCheck();

    private ExternalStorageMountedCheck() {
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Calling equals on the literal returns false rather than throwing if the state is null.
        Object mounted = "mounted".equals(Environment.getExternalStorageState());
        NBSRunnableInstrumentation.sufRunMethod(this);
        return mounted;
    }
}
